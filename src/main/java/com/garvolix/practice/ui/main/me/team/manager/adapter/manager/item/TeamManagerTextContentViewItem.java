/*
 * Binds a one-line title-and-value row. The title comes from the title resource, and the value
 * comes from the model's content string, drawn in the content colour. A red dot follows the model
 * flag, and an arrow shows unless hideArrow is set.
 */
package com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.TeamManagerAdapter;

public class TeamManagerTextContentViewItem extends
    BaseTextContentViewItem<TeamManagerAdapter.TeamManagerModel> {

  public TeamManagerTextContentViewItem(Context context, ViewGroup parent){
    super(context, parent);
  }

  @Override
  public String getTitle() {
    // onRefreshView calls this and skips setting the title when the resolved text is empty.
    return getString(getModel().getTitleRes());
  }

  @Override
  public String getContent() {
    return getString(getModel().getContentRes());
  }

  @Override
  public boolean displayRedPoint() {
    return getModel().isDisplayRedPoint();
  }

  @Override
  public void onRefreshView(int position, TeamManagerAdapter.TeamManagerModel model) {
    super.onRefreshView(position, model);
    if(null != model){
      String title = getTitle();
      if (!TextUtils.isEmpty(title)) {
        getTitleTV().setText(title);
      }
      String content = model.getContent();

      if (!TextUtils.isEmpty(content)) {
        getContentTV().setText(content);
        // The colour is applied only together with a real content string, so rows without one
        // never get it set here.
        getContentTV().setTextColor(getColor(R.color.black7_content_color));
      }

      boolean hideArrow = model.isHideArrow();
      // Visibility is set in both branches. A view bound earlier to a row with a hidden arrow then
      // shows it again for a row that wants it.
      if (hideArrow) {
        getArrowIV().setVisibility(View.GONE);
      } else {
        getArrowIV().setVisibility(View.VISIBLE);
      }
    }
  }
}
