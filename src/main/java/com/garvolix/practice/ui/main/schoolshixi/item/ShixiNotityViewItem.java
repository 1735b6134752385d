/*
 * Binds one notice row of the SchoolShixiAdapter list from the TeamNotifyModel held in the row's
 * model. It shows the title, coloured by read state, an attachment mark when files exist, and the
 * formatted publish time. A click on the row passes the bound notice to the listener set with
 * setOnActionShixiListener. The views are found once in onInitLayout, and each bind rewrites the
 * views it owns.
 */
package com.garvolix.practice.ui.main.schoolshixi.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.schoolshixi.adapter.SchoolShixiAdapter;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.Tools;

public class ShixiNotityViewItem extends DefaultViewItem<SchoolShixiAdapter.MeSchoolShixiModel> {

    private ImageView icon_iv;
    private TextView title_tv, time_tv;
    /**
     * Stays null until it is set; while null, clicks on the row are ignored.
     */
    private SchoolShixiAdapter.OnActionShixiListener onActionShixiListener;

    public void setOnActionShixiListener(SchoolShixiAdapter.OnActionShixiListener onActionShixiListener) {
        this.onActionShixiListener = onActionShixiListener;
    }

    public ShixiNotityViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_schoolshixi_notify;
    }

    @Override
    public void onInitLayout(View convertView) {
        icon_iv = (ImageView) convertView.findViewById(R.id.icon_iv);
        title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        time_tv = (TextView) convertView.findViewById(R.id.time_tv);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionShixiListener != null) {
                    // getModel() is read at click time, so a reused row reports the notice bound
                    // most recently rather than the one bound when the listener was attached.
                    onActionShixiListener.onNotityItemClick(getModel().
                            getTeamNotifyModel());
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, SchoolShixiAdapter.MeSchoolShixiModel model) {
        super.onRefreshView(position, model);
        // A null model leaves the views showing whatever was last bound to them.
        if (model != null) {
            TeamNotifyModel teamNotifyModel = model.getTeamNotifyModel();
            title_tv.setText(teamNotifyModel.getNoticeTitle());
            // The constant comes first in the comparison, so a null read flag falls into the else
            // branch. Only the exact string "0" gets the orange colour.
            if ("0".equals(teamNotifyModel.getIsRead())) {
                title_tv.setTextColor(getColor(R.color.orange_text_color));
            } else {
                title_tv.setTextColor(getColor(R.color.app_black9_content_color));
            }
            int nfc = teamNotifyModel.getNoticeFileCount();
            // Both the padding and the drawables are reset in each branch because rows are reused.
            // Without the zero-count branch, a mark left by an earlier notice would stay visible.
            if (nfc == 0) {
                title_tv.setCompoundDrawablePadding(0);
                title_tv.setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null);
            } else {
                // Converts 5 dp to pixels for the current screen density before using it as the
                // gap between the title and the mark.
                title_tv.setCompoundDrawablePadding(Tools.dip2px(getContext(), 5.0F));
                title_tv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getContext().getResources().
                                getDrawable(R.drawable.notify_file_mark), null);
            }
            // The raw publish time is first parsed by getDateTime and then formatted by
            // getDateStr.
            time_tv.setText(TimesUtils.getDateStr(TimesUtils.
                    getDateTime(teamNotifyModel.getPublishTime())));
        }
    }
}
