/*
 * Binds a section header row of the SchoolShixiAdapter list, with a title and an optional "more"
 * label. The title can come from a string or a string resource in the model. Clicking anywhere on
 * the row passes the title text currently shown to the listener set with setOnActionShixiListener.
 */
package com.garvolix.practice.ui.main.schoolshixi.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.schoolshixi.adapter.SchoolShixiAdapter;
import com.garvolix.practice.utils.StringUtils;

public class ShixiTitleViewItem extends DefaultViewItem<SchoolShixiAdapter.MeSchoolShixiModel> {

    private TextView title_tv, more_tv;
    private SchoolShixiAdapter.OnActionShixiListener onActionShixiListener;

    public void setOnActionShixiListener(SchoolShixiAdapter.OnActionShixiListener onActionShixiListener) {
        this.onActionShixiListener = onActionShixiListener;
    }

    public ShixiTitleViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_schoolshixi_title;
    }

    @Override
    public void onInitLayout(View convertView) {
        title_tv = (TextView) convertView.findViewById(R.id.title_tv);
        more_tv = (TextView) convertView.findViewById(R.id.more_tv);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionShixiListener != null) {
                    // Sends the text actually displayed, so it reflects whichever title source was
                    // applied last, including text left from an earlier bind.
                    onActionShixiListener.onTitleClick(title_tv.getText().toString());
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, SchoolShixiAdapter.MeSchoolShixiModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            String title = model.getTitle();
            // An empty title string does not clear the view, so a reused row keeps its old title
            // unless the resource branch below overwrites it.
            if (!StringUtils.isEmpty(title)) {
                title_tv.setText(title);
            }
            int titleRes = model.getTitleRes();
            // Runs after the string branch, so when a model has both a string and a non-zero
            // resource id, the resource text is the one shown.
            if (titleRes != 0) {
                title_tv.setText(titleRes);
            }
            int moreRes = model.getMoreRes();
            // The label is shown only for a non-zero resource id. Otherwise it is set to GONE, so
            // it takes no space and a reused row does not show a stale label.
            if (moreRes != 0) {
                more_tv.setVisibility(View.VISIBLE);
                more_tv.setText(moreRes);
            } else {
                more_tv.setVisibility(View.GONE);
            }
        }
    }

}
