/*
 * Binds one log row of the team log list from the TeamLogModel inside a MeTeamLogModel: the
 * author's avatar and name, a title built from log type and draft flag, the start date, and a
 * marker shown for rated rows. onInitLayout looks up the views that onRefreshView later fills, so
 * it must run first. Rows whose TeamLogModel is null are left exactly as they were drawn before.
 */
package com.garvolix.practice.ui.main.me.team.log.item;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.network.http.base.TeamLogType;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.log.TeamLogAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.views.CircleImageView;

public class TeamLogImageViewItem extends DefaultViewItem<TeamLogAdapter.MeTeamLogModel> {

    private CircleImageView log_image_iv;

    private TextView log_name_item_tv;

    private TextView log_title_item_tv;

    private TextView log_time_item_tv;

    private ImageView log_comment_state_iv;

    public TeamLogImageViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_team_log_image_view;
    }

    @Override
    public void onInitLayout(View convertView) {
        log_image_iv = (CircleImageView) convertView.findViewById(R.id.log_image_iv);
        log_name_item_tv = (TextView) convertView.findViewById(R.id.log_name_item_tv);
        log_title_item_tv = (TextView) convertView.findViewById(R.id.log_title_item_tv);
        log_time_item_tv = (TextView) convertView.findViewById(R.id.log_time_item_tv);
        log_comment_state_iv = (ImageView) convertView.findViewById(R.id.log_comment_state_iv);
    }

    @Override
    public void onRefreshView(int position, TeamLogAdapter.MeTeamLogModel model) {
        super.onRefreshView(position, model);
        TeamLogModel teamLogModel = model.getTeamLogModel();
        if (teamLogModel != null) {
            String userImageUrl = teamLogModel.getUserImageUrl();
            // An empty URL falls back to the default contact photo, so a reused row never keeps
            // the previous author's avatar.
            if (!(StringUtils.isEmpty(userImageUrl))) {
                ImageLoaderUtil.getInstance()
                        .displaySmallHeadImage(getContext(), userImageUrl, log_image_iv);
            } else {
                log_image_iv.setImageResource(R.drawable.icon_me_contact_photo);
            }
            String userName = teamLogModel.getUserName();
            // An empty name clears the text view, so a recycled row does not keep another author.
            if (!(StringUtils.isEmpty(userName))) {
                log_name_item_tv.setText("提交人：" + userName);
            } else {
                log_name_item_tv.setText("");
            }
            String logtitle = teamLogModel.getLogTitle();
            int logType = teamLogModel.getLogType();
            boolean draft = teamLogModel.isDraft();
            // Day, Week and Month share one format resource, filled with the type label, the title
            // and the draft marker; Summary uses its own resource with only the title and the
            // marker. The result goes through Html.fromHtml, so markup in the resource is
            // rendered. Any other type leaves the title text as it was.
            if (logType == TeamLogType.Day.getType()) {
                log_title_item_tv.setText(Html.fromHtml(getContext().getResources()
                        .getString(R.string.team_log_name, TeamLogType.Day.getValue(),
                                logtitle, draft ? "【草稿】" : "")));
            } else if (logType == TeamLogType.Week.getType()) {
                log_title_item_tv.setText(Html.fromHtml(getContext().getResources()
                        .getString(R.string.team_log_name, TeamLogType.Week.getValue(),
                                logtitle, draft ? "【草稿】" : "")));
            } else if (logType == TeamLogType.Month.getType()) {
                log_title_item_tv.setText(Html.fromHtml(getContext().getResources()
                        .getString(R.string.team_log_name, TeamLogType.Month.getValue(),
                                logtitle, draft ? "【草稿】" : "")));
            } else if (logType == TeamLogType.Summary.getType()) {
                log_title_item_tv.setText(Html.fromHtml(getContext().getResources()
                        .getString(R.string.team_log_summary_name, logtitle,
                                draft ? "【草稿】" : "")));
            }
            String logBeginTime = teamLogModel.getLogBeginTime();
            // Month logs parse and print the start time with the month helpers; every other type
            // uses the day-level date helpers.
            if (logType == TeamLogType.Month.getType()) {
                log_time_item_tv.setText(TimesUtils.getDateMonthStr(
                        TimesUtils.getDateMonth(logBeginTime)));
            } else {
                log_time_item_tv.setText(TimesUtils.getDateStr(
                        TimesUtils.getDate(logBeginTime)));
            }
            // The rating flag lives on the list model, not on the log; the activity sets it only
            // when both comment fields are filled. GONE removes the marker from the layout
            // entirely.
            boolean rating = model.isRating();
            if (rating) {
                log_comment_state_iv.setVisibility(View.VISIBLE);
            } else {
                log_comment_state_iv.setVisibility(View.GONE);
            }
        }
    }
}
