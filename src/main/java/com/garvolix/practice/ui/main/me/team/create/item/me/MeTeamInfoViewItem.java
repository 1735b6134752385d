/*
 * Renders the team header row from a MeTeamCreateModel's MeTeamInfoModel: logo, name,
 * certification badge, type, description and location. onInitLayout finds the views and makes the
 * location text clickable, and onRefreshView writes each field on every bind. A tap on the
 * location passes the team's longitude, latitude and location text to the OnActionListener set by
 * the owning adapter.
 */
package com.garvolix.practice.ui.main.me.team.create.item.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;

public class MeTeamInfoViewItem extends DefaultViewItem<MeTeamCreateAdapter.MeTeamCreateModel> {

    private ImageView teamHeaderIV;
    private ImageView teamAuthIV;
    private TextView teamNameTV;
    private TextView teamTypeTV;
    private TextView teamDescriptionTV;
    private TextView teamLocationTV;
    /**
     * Optional; while it is null, taps on the location do nothing.
     */
    private MeTeamCreateAdapter.OnActionListener onActionListener;

    public void setOnActionListener(MeTeamCreateAdapter.OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public MeTeamInfoViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_team_info;
    }

    @Override
    public void onInitLayout(View view) {
        teamHeaderIV = (ImageView) view.findViewById(R.id.iv_team_header);
        teamAuthIV = (ImageView) view.findViewById(R.id.iv_team_auth);
        teamNameTV = (TextView) view.findViewById(R.id.tv_team_name);
        teamTypeTV = (TextView) view.findViewById(R.id.tv_team_type);
        teamDescriptionTV = (TextView) view.findViewById(R.id.iv_team_description);
        teamLocationTV = (TextView) view.findViewById(R.id.iv_team_location);
        // The handler reads getModel() when the tap happens instead of capturing a model here, so
        // it reports the row the item holds at that moment. That row must carry a MeTeamInfoModel.
        teamLocationTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionListener != null) {
                    onActionListener.getTeamLocation(
                            getModel().getMeTeamInfoModel().getLongitude(),
                            getModel().getMeTeamInfoModel().getLatitude(),
                            getModel().getMeTeamInfoModel().getTeamLocation());
                }
            }
        });

    }

    @Override
    public void onRefreshView(int position, MeTeamCreateAdapter.MeTeamCreateModel model) {
        super.onRefreshView(position, model);

        // With a null model or a null info model nothing is rebound, so the views keep their
        // previous contents.
        if (model != null && model.getMeTeamInfoModel() != null) {

            MeTeamCreateAdapter.MeTeamInfoModel meTeamInfoModel = model.getMeTeamInfoModel();
            // Each field below is written in both branches, so an empty value replaces what an
            // earlier bind showed. The logo falls back to the default team logo, the badge is
            // hidden with GONE, and name, location and type are cleared to empty text.
            if (!TextUtils.isEmpty(meTeamInfoModel.getTeamImagePath())) {
                ImageLoaderUtil.getInstance().displaySmallTeamImage(
                        getContext(), meTeamInfoModel.getTeamImagePath(), teamHeaderIV);
            }else {
                teamHeaderIV.setImageResource(R.drawable.icon_team_default_logo);
            }

            if (!TextUtils.isEmpty(meTeamInfoModel.getTeamName())) {
                teamNameTV.setText(meTeamInfoModel.getTeamName());
            }else {
                teamNameTV.setText("");
            }

            if (meTeamInfoModel.getIsCertified()) {
                teamAuthIV.setVisibility(View.VISIBLE);
            }else {
                teamAuthIV.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(meTeamInfoModel.getTeamDescription())) {
                teamDescriptionTV.setText(meTeamInfoModel.getTeamDescription());
            }else {
                // Only the description gets a fixed placeholder sentence instead of empty text
                // when the team left none.
                teamDescriptionTV.setText("这个队长最近比较忙，啥也没留");
            }

            if (!TextUtils.isEmpty(meTeamInfoModel.getTeamLocation())) {
                teamLocationTV.setText(meTeamInfoModel.getTeamLocation());
            }else {
                teamLocationTV.setText("");
            }

            if (!TextUtils.isEmpty(meTeamInfoModel.getTeamType())) {
                teamTypeTV.setText(meTeamInfoModel.getTeamType());
            }else {
                teamTypeTV.setText("");
            }

        }
    }
}
