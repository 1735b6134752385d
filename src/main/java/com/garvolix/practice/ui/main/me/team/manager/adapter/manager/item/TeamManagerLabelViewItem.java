/*
 * Binds a two-text row from its own layout: a title from the model's title resource and a label
 * from the model's content string. Each is set only when present.
 */
package com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.TeamManagerAdapter;
import com.garvolix.practice.utils.StringUtils;

public class TeamManagerLabelViewItem extends DefaultViewItem<TeamManagerAdapter.TeamManagerModel>{
  private TextView titleTV;
  private TextView labelLV;
  public TeamManagerLabelViewItem(Context context, ViewGroup parent) {
    super(context, parent);
  }

  @Override
  public int onCreateLayout() {
    return R.layout.layout_item_team_manager_label;
  }

  @Override
  public void onInitLayout(View view) {
    // The two TextViews are looked up once here, so onRefreshView does not search the layout on
    // every refresh.
    titleTV = (TextView)view.findViewById(R.id.tv_title);
    labelLV = (TextView)view.findViewById(R.id.lv_label);
  }

  @Override
  public void onRefreshView(int position, TeamManagerAdapter.TeamManagerModel model) {
    super.onRefreshView(position, model);
    if(null != model){
      // An id of 0 means no title was given, so the title text is left unchanged.
      if(0 != model.getTitleRes()){
        titleTV.setText(model.getTitleRes());
      }

      // Null or empty content leaves the label text unchanged.
      if(!StringUtils.isEmpty(model.getContent())){
        labelLV.setText(model.getContent());
      }
    }
  }
}
