/*
 * Binds one team entry to a list row: the team picture or a default logo, the team name with an
 * optional certification icon, and a delete button. onInitLayout finds the views once and wires
 * the delete click. onRefreshView then rebinds every view for each model, so a reused row keeps
 * nothing from the previous model. Delete taps go to an OnExitTeamItemListener that is set from
 * outside, and the listener receives the currently bound model.
 */
package com.garvolix.practice.ui.main.me.team.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.MeTeamAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.Tools;

public class TeamImageViewItem extends DefaultViewItem<MeTeamAdapter.MeTeamModel> {

    private ImageView headerIV;
    private TextView authTV;
    private ImageView iv_delete;
    /**
     * Optional; while it is null, taps on the delete button do nothing.
     */
    private MeTeamAdapter.OnExitTeamItemListener onExitTeamItemListener;

    public void setOnExitTeamItemListener(MeTeamAdapter.OnExitTeamItemListener onExitTeamItemListener) {
        this.onExitTeamItemListener = onExitTeamItemListener;
    }

    public TeamImageViewItem(Context context, ViewGroup viewParent) {
        super(context, viewParent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_team_image;
    }

    @Override
    public void onInitLayout(View rootView) {
        headerIV = (ImageView) rootView.findViewById(R.id.iv_header);
        authTV = (TextView) rootView.findViewById(R.id.tv_auth);
        iv_delete = (ImageView) rootView.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExitTeamItemListener != null) {
                    // The model is read at tap time rather than captured here, so the listener
                    // gets whatever model was bound last.
                    onExitTeamItemListener.onTeamExit(getModel());
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeTeamAdapter.MeTeamModel model) {
        super.onRefreshView(position, model);
        // TextUtils.isEmpty also covers a null path. Both branches set an image, so a reused row
        // never keeps the previous team's picture.
        if (!TextUtils.isEmpty(model.getTeamImagePath())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), model.getTeamImagePath(), headerIV);
        } else {
            headerIV.setImageResource(R.drawable.icon_team_default_logo);
        }

        authTV.setText(model.getTeamName());
        Boolean isCertified = model.getIsCertified();
        // The flag is a boxed Boolean, so null is checked first and treated as not certified.
        // Unboxing null would throw.
        if (isCertified != null && isCertified) {
            authTV.setCompoundDrawables(getDrawable(R.drawable.icon_me_create_auth), null, null, null);
            authTV.setCompoundDrawablePadding(Tools.dip2px(getContext(), 5.0F));
        } else {
            // The icon and its padding are cleared explicitly because a reused row may still carry
            // them from a certified team.
            authTV.setCompoundDrawables(null, null, null, null);
            authTV.setCompoundDrawablePadding(0);
        }

        boolean showDelete = model.isShowDelete();
        if (showDelete) {
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            iv_delete.setVisibility(View.GONE);
        }
    }

}
