/*
 * Binds a title-over-content row like the location row but without an icon. The arrow is shown or
 * hidden by the model's hideArrow flag.
 */
package com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTextContentVerticalViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.TeamManagerAdapter;

public class TeamManagerTextVerticalViewItem
        extends BaseTextContentVerticalViewItem<TeamManagerAdapter.TeamManagerModel> {

  public TeamManagerTextVerticalViewItem(Context context, ViewGroup parent) {
    super(context, parent);
  }

  @Override
  public String getTitle() {
    return getString(getModel().getTitleRes());
  }

  @Override
  public String getContent() {
    return getString(getModel().getContentRes());
  }

  @Override
  public void onRefreshView(int position, TeamManagerAdapter.TeamManagerModel model) {
    super.onRefreshView(position, model);
    if (null != model) {
      String title = getTitle();
      if (!TextUtils.isEmpty(title)) {
        getTitleTV().setText(title);
      }
      // The shown text is the model's literal content string, not the content-resource text that
      // getContent returns.
      String content = model.getContent();

      if (!TextUtils.isEmpty(content)) {
        // Visibility is set in both branches, so a view reused after an empty model shows its
        // content line again.
        getContentTV().setVisibility(View.VISIBLE);
        getContentTV().setText(content);
      }else{
        getContentTV().setVisibility(View.GONE);
      }

      boolean hideArrow = model.isHideArrow();
      // The arrow is reset on every refresh, so one row's hidden arrow does not carry over to the
      // next model bound to this view.
      if (hideArrow) {
        getArrowIV().setVisibility(View.GONE);
      } else {
        getArrowIV().setVisibility(View.VISIBLE);
      }
    }
  }
}
