/*
 * Renders one selectable team member row: a name, a head image, a position badge and a checkbox,
 * all filled from a MeTeamMemberModel. onInitLayout looks up the views once and installs a single
 * checkbox listener, and onRefreshView copies the model into the views on every bind. The checked
 * state is stored in the model, and the refreshing flag marks checkbox changes made during a bind
 * so the listener ignores them. Only a user tap writes the model's checked flag and reports the
 * bound HttpUserModel to the selection listener as a select or a deselect.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.TeamMemberType.PositionType;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamMemberAdapter.MeTeamMemberModel;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamMemberAdapter.OnSelectTeamMemberItemListener;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

/**
 * selector TeamMember List Item
 *
 */
public class MemberCheckboxItem extends DefaultViewItem<MeTeamMemberModel> {
    private TextView titleTV;
    private ImageView iv_image;
    private TextView tv_positiontype;
    private CheckBox cb_select;

    private OnSelectTeamMemberItemListener onSelectTeamMemberItemListener;
    /**
     * HttpUserModel of the row currently bound, captured in onRefreshView and handed to the
     * selection listener; it is null until the first bind.
     */
    private HttpUserModel teamMemberModel;
    /**
     * True only while onRefreshView sets the checkbox from the model, so onCheckedChanged can tell
     * a bind apart from a user tap.
     */
    private boolean refreshing;

    /**
     * May be set at any time; with no listener, taps still update the model's checked flag.
     */
    public void setOnSelectTeamMemberItemListener(
            OnSelectTeamMemberItemListener onSelectTeamMemberItemListener) {
        this.onSelectTeamMemberItemListener = onSelectTeamMemberItemListener;
    }

    public MemberCheckboxItem(Context context, ViewGroup parent) {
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
        // Installed once per view; it reads getModel() and teamMemberModel when the tap happens,
        // so it acts on whichever model is bound at that moment.
        cb_select.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // setChecked during a bind fires this callback; returning here keeps a reused row
                // from writing the wrong state into the newly bound model or reporting a select or
                // deselect nobody made.
                if (refreshing) {
                    return;
                }
                // The model is updated before the listener is called, so the listener already sees
                // the new checked state in the model.
                getModel().setChecked(isChecked);
                if (onSelectTeamMemberItemListener != null) {
                    if (isChecked) {
                        onSelectTeamMemberItemListener
                                .onTeamMemberSelect(teamMemberModel);
                    } else {
                        onSelectTeamMemberItemListener
                                .onTeamMemberNotSelect(teamMemberModel);
                    }
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeTeamMemberModel model) {
        super.onRefreshView(position, model);
        teamMemberModel = model.getTeamMemberModel();
        // The flag must be raised before setChecked and lowered after it, because the callback
        // runs synchronously inside setChecked when the state actually changes.
        refreshing = true;
        cb_select.setChecked(model.isChecked());
        refreshing = false;
        // With no HttpUserModel, only the checkbox is refreshed; the name, image and badge keep
        // whatever the previous bind left.
        if (teamMemberModel != null) {
            String userName = teamMemberModel.getUserName();
            // An empty name clears the title text, so a reused row does not keep another member.
            if (!StringUtils.isEmpty(userName)) {
                titleTV.setText(userName);
            } else {
                titleTV.setText("");
            }

            String userImgUrl = teamMemberModel.getUserImgUrl();
            // The placeholder in the else branch replaces any head image loaded for a member this
            // row showed before.
            if (!StringUtils.isEmpty(userImgUrl)) {
                ImageLoaderUtil.getInstance().displaySmallHeadImage(
                        getContext(), userImgUrl, iv_image);
            } else {
                iv_image.setImageResource(R.drawable.icon_me_contact_photo);
            }

            PositionType positionType = model.getPositionType();
            // A null position leaves the badge as the last bind set it; Leader and Admin show it
            // with their own text and background, and Normal hides it, so a row rebound from
            // Leader to Normal loses its badge.
            if (positionType != null) {
                if (positionType == PositionType.Leader) {
                    tv_positiontype.setVisibility(View.VISIBLE);
                    tv_positiontype.setText(R.string.team_position_leader_text);
                    tv_positiontype
                            .setBackgroundResource(R.drawable.icon_team_positiontype_leader);
                }
                if (positionType == PositionType.Admin) {
                    tv_positiontype.setVisibility(View.VISIBLE);
                    tv_positiontype.setText(R.string.team_position_admin_text);
                    tv_positiontype
                            .setBackgroundResource(R.drawable.icon_team_positiontype_admin);
                }
                if (positionType == PositionType.Normal) {
                    tv_positiontype.setVisibility(View.GONE);
                }
            }
        }
    }

}
