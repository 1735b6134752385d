/*
 * Shows a team's members. The first entry of the model's member list goes in a separate leader
 * block, and the remaining entries go in a grid backed by a MeTeamMemberAdapter. onRefreshView
 * refills the grid on each bind and may append a null entry that the grid shows as an add-member
 * cell. Clicks on the grid and on the leader block become OnActionListener calls, with the add
 * cell mapped to onAddMember.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamMemberAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.GridViewForScrollView;

public class MeTeamMemberViewItem extends DefaultViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

    private ImageView teamMemberIV;
    private TextView teamMemberNameTV;
    private GridViewForScrollView memberGrideView;
    private MeTeamMemberAdapter memberAdapter;
    private MeTeamCreateAdapter.OnActionListener onActionListener;
    private RelativeLayout leader_layout;
    /**
     * Kept from the latest refresh so the grid click handler can compare positions against the
     * current member list.
     */
    private MeTeamCreateAdapter.MeTeamCreateModel model;

    public MeTeamMemberViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_team_member;
    }

    public void setOnActionListener(MeTeamCreateAdapter.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public void onInitLayout(View view) {
        teamMemberIV = (ImageView) view.findViewById(R.id.iv_member);
        teamMemberNameTV = (TextView) view.findViewById(R.id.tv_name);
        memberGrideView = (GridViewForScrollView) view.findViewById(R.id.gv_grid);
        memberGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid position p holds list entry p + 1 because the leader is not in the grid, so
                // the add cell sits at position size - 1. For a list of four, positions 0 to 2 are
                // members and position 3 gives 4 == 3 + 1, which fires onAddMember. Any other cell
                // calls onGetMember.
                if (model != null && model.getMeTeamMemberList().size() == (position + 1)) {
                    if (onActionListener != null) {
                        onActionListener.onAddMember();
                    }
                } else {
                    if (onActionListener != null) {
                        onActionListener.onGetMember();
                    }
                }
            }
        });
        leader_layout = (RelativeLayout) view.findViewById(R.id.leader_layout);
        leader_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.onGetMember();
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, MeTeamCreateAdapter.MeTeamCreateModel model) {
        super.onRefreshView(position, model);

        this.model = model;
        if (model != null && model.getMeTeamMemberList() != null) {

            // The adapter is created and attached on the first bind that has a member list, and
            // later binds reuse it.
            if (memberAdapter == null) {
                memberAdapter = new MeTeamMemberAdapter(getContext());
                memberGrideView.setAdapter(memberAdapter);
            }

            if (model.getMeTeamMemberList() != null) {
                // Cleared before refilling so repeated refreshes do not stack old members. The
                // leader is read with get(0), so the list must hold at least one entry.
                memberAdapter.clearModel();
                //第一人一般默认为队长
                HttpUserModel httpUserModel = model.getMeTeamMemberList().get(0);
                String userImgUrl = httpUserModel.getUserImgUrl();
                if (!StringUtils.isEmpty(userImgUrl)) {
                    ImageLoader.getInstance().displayImage(userImgUrl, teamMemberIV);
                } else {
                    teamMemberIV.setImageResource(R.drawable.icon_me_contact_photo);
                }
                teamMemberNameTV.setText(httpUserModel.getUserName());

                // subList(1, size) passes everyone after the leader. A one-person team leaves the
                // grid empty apart from a possible add cell.
                if (model.getMeTeamMemberList().size() > 1) {
                    memberAdapter.addModels(model.getMeTeamMemberList().subList(1, model.getMeTeamMemberList().size()));
                }

                //如果是队员则多加一个null,对应item为‘添加成员’
                if (model.getMeTeamInfoModel().getMember()) {
                    memberAdapter.addModel(null);
                }
                // Called once after all additions so the grid redraws with the new list.
                memberAdapter.notifyDataSetChanged();
            }
        }
    }
}
