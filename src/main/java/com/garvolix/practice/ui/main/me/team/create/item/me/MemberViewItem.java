/*
 * Renders one team member row with a name, an optional student number, a head image, a position
 * badge, a position-setting button and a delete icon. onInitLayout looks up the views and wires
 * both the delete icon and the setting button to one OnDeleteTeamMemberItemListener, each passing
 * the currently bound MeTeamMemberModel. onRefreshView fills the views from the model on every
 * bind: the position type picks the badge, the button label and whether the student number shows.
 * The model's showDelete and showSet flags then decide whether the two actions are visible.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.TeamMemberType.PositionType;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamMemberAdapter.MeTeamMemberModel;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamMemberAdapter.OnDeleteTeamMemberItemListener;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

/**
 * TeamMember List Item with delete and position setting
 * 
 */
public class MemberViewItem extends DefaultViewItem<MeTeamMemberModel> {
    private TextView titleTV;
    private TextView userNo_tv;
    private ImageView iv_image;
    private TextView tv_positiontype;
    private TextView set_positiontype_tv;
    private ImageView iv_delete;

    /**
     * One listener receives both the delete and the position-setting callbacks; while it is unset,
     * both clicks do nothing.
     */
    private OnDeleteTeamMemberItemListener onDeleteTeamMemberItemListener;

    public void setOnDeleteTeamMemberItemListener(
            OnDeleteTeamMemberItemListener onDeleteTeamMemberItemListener) {
        this.onDeleteTeamMemberItemListener = onDeleteTeamMemberItemListener;
    }

    public MemberViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_team_member_image;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        userNo_tv = (TextView) view.findViewById(R.id.userNo_tv);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        tv_positiontype = (TextView) view.findViewById(R.id.tv_positiontype);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        set_positiontype_tv = (TextView) view
                .findViewById(R.id.set_positiontype_tv);
        // getModel() is read at click time, so the callback receives the model bound now rather
        // than the one present when the layout was created.
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteTeamMemberItemListener != null) {
                    onDeleteTeamMemberItemListener.onTeamMemberDelete(getModel());
                }
            }
        });
        // The setting button reports through the same listener as delete, passing the same bound
        // model.
        set_positiontype_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                if (onDeleteTeamMemberItemListener != null) {
                	onDeleteTeamMemberItemListener.onTeamMemberPositionSet(getModel());
                }
			}
		});
    }

    @Override
    public void onRefreshView(int position, MeTeamMemberModel model) {
        super.onRefreshView(position, model);
        HttpUserModel teamMemberModel = model.getTeamMemberModel();
        // When the model has no HttpUserModel, every view, including the delete and setting
        // visibility, keeps the state from the previous bind.
        if (teamMemberModel != null) {
            String userName = teamMemberModel.getUserName();
            if (!StringUtils.isEmpty(userName)) {
                titleTV.setText(userName);
            } else {
                titleTV.setText("");
            }

            String userImgUrl = teamMemberModel.getUserImgUrl();
            if (!StringUtils.isEmpty(userImgUrl)) {
                ImageLoaderUtil.getInstance().displaySmallHeadImage(
                        getContext(), userImgUrl, iv_image);
            } else {
                iv_image.setImageResource(R.drawable.icon_me_contact_photo);
            }

            // The three position checks are separate ifs on the same value; a null position
            // matches none of them, so the badge, button label and student number stay as an
            // earlier bind set them.
            PositionType positionType = model.getPositionType();
            // Leader does not set the setting button's label, so a reused row shows whatever label
            // its previous member had.
            if (positionType == PositionType.Leader) {
                tv_positiontype.setVisibility(View.VISIBLE);
                tv_positiontype.setText(R.string.team_position_leader_text);
                tv_positiontype
                        .setBackgroundResource(R.drawable.icon_team_positiontype_leader);
                userNo_tv.setVisibility(View.GONE);
            }
            if (positionType == PositionType.Admin) {
                tv_positiontype.setVisibility(View.VISIBLE);
                tv_positiontype.setText(R.string.team_position_admin_text);
                tv_positiontype
                        .setBackgroundResource(R.drawable.icon_team_positiontype_admin);
                // Admin gets the shixi_member_set label, while Normal below gets
                // shixi_member_admin_set, so the button text depends on the member's current
                // position.
                set_positiontype_tv.setText(R.string.shixi_member_set);
                userNo_tv.setVisibility(View.GONE);
            }
            if (positionType == PositionType.Normal) {
            	tv_positiontype.setVisibility(View.GONE);
            	set_positiontype_tv.setText(R.string.shixi_member_admin_set);
            	int userType = teamMemberModel.getUserType();
            	String studentNO = teamMemberModel.getStudentNO();
            	// The student number shows only for user type 0 or 1 with a non-empty number; for
            	// example, type 2 with number "123" hides it, as does type 1 with an empty number.
            	if ((userType == 1 || userType == 0) && !StringUtils.isEmpty(studentNO)) {
            		userNo_tv.setVisibility(View.VISIBLE);
            		// A fixed label prefix is joined directly to the number with no separator
            		// beyond the one inside the literal.
            		userNo_tv.setText("学号：" + studentNO);
            	}
            	else {
            		userNo_tv.setVisibility(View.GONE);
            	}
            }

            // Visibility is set in both branches so a recycled row never keeps the delete icon of
            // its previous member.
            boolean showDelete = model.isShowDelete();
            if (showDelete) {
                iv_delete.setVisibility(View.VISIBLE);
            } else {
                iv_delete.setVisibility(View.GONE);
            }

            // showSet is applied after the position handling, so it can hide the button even after
            // its label has just been set.
            boolean showSet = model.isShowSet();
            if (showSet) {
                set_positiontype_tv.setVisibility(View.VISIBLE);
            } else {
                set_positiontype_tv.setVisibility(View.GONE);
            }
        }
    }

}
