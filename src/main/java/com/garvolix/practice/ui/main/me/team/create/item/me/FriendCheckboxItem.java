/*
 * Binds one selectable friend row: a checkbox, name and avatar taken from the FriendModel inside a
 * MeFriendAdapter.MeFriendModel. onInitLayout wires the checkbox once, and onRefreshView copies
 * each model's checked state and friend fields into the views. When the user ticks or clears the
 * box, the change goes back to the row model and is reported to the selection listener with the
 * friend's phone number. The refreshing flag keeps the checkbox change made during binding from
 * counting as a user action.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

public class FriendCheckboxItem extends DefaultViewItem<MeFriendAdapter.MeFriendModel> {

    private TextView titleTV;

    private TextView tv_positiontype;

    private ImageView iv_image;

    /**
     * Set on every refresh before the checkbox is touched, so the change listener reports the
     * phone of the row currently bound.
     */
    private FriendModel friendModel;

    private CheckBox cb_select;

    /**
     * True only while onRefreshView sets the checkbox from the model. setChecked fires the change
     * listener, and this flag makes that call skip both the model write-back and the listener
     * callback.
     */
    private boolean refreshing;

    private MeFriendAdapter.OnSelectFriendItemListener onSelectFriendItemListener;

    public void setOnSelectFriendItemListener(MeFriendAdapter.OnSelectFriendItemListener onSelectFriendItemListener) {
        this.onSelectFriendItemListener = onSelectFriendItemListener;
    }

    public FriendCheckboxItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_team_member_checkbox;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        tv_positiontype = (TextView) view.findViewById(R.id.tv_positiontype);
        cb_select = (CheckBox) view.findViewById(R.id.cb_select);
        cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!refreshing) {
                    getModel().setChecked(isChecked);
                }
                // Ticking the box calls onFriendSelect and clearing it calls onFriendNotSelect,
                // each with the friend's phone. With no listener set, only the model's checked
                // flag changes.
                if (onSelectFriendItemListener != null && !refreshing) {
                    if (isChecked) {
                        onSelectFriendItemListener.onFriendSelect(friendModel.getUserPhone());
                    } else {
                        onSelectFriendItemListener.onFriendNotSelect(friendModel.getUserPhone());
                    }
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeFriendAdapter.MeFriendModel model) {
        super.onRefreshView(position, model);
        friendModel = model.getFriendModel();
        // Raised around setChecked so that binding a row whose model is already checked does not
        // call onFriendSelect a second time.
        refreshing = true;
        cb_select.setChecked(model.isChecked());
        refreshing = false;
        // A null friend model leaves every view as it was. An empty name clears the title text.
        if (friendModel != null) {
            if (!StringUtils.isEmpty(friendModel.getUserName())) {
                titleTV.setText(friendModel.getUserName());
            } else {
                titleTV.setText("");
            }
            // An empty avatar URL falls back to the default contact photo, so the row does not
            // keep an earlier friend's picture. The position type view is hidden for each friend
            // bound here.
            if (!StringUtils.isEmpty(friendModel.getUserHeaderUrl())) {
                ImageLoaderUtil.getInstance().displaySmallHeadImage(
                        getContext(), friendModel.getUserHeaderUrl(), iv_image);
            }else {
                iv_image.setImageResource(R.drawable.icon_me_contact_photo);
            }
            tv_positiontype.setVisibility(View.GONE);
        }
    }
}
