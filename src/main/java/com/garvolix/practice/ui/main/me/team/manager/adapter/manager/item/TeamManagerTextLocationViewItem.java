/*
 * Binds a title-over-content row. A non-empty content string is shown with a location icon to its
 * left, and an empty one removes the content line. This row does not touch the arrow.
 */
package com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.item.BaseTextContentVerticalViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.TeamManagerAdapter;

public class TeamManagerTextLocationViewItem
    extends BaseTextContentVerticalViewItem<TeamManagerAdapter.TeamManagerModel> {

  public TeamManagerTextLocationViewItem(Context context, ViewGroup parent) {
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
        // Visibility is restored here because the else branch sets GONE. Without this, a view
        // refreshed with content after an empty model would stay hidden.
        getContentTV().setVisibility(View.VISIBLE);
        getContentTV().setText(content);

        //TextView显示 左边图
        Drawable img = getContext().getResources().getDrawable(R.drawable.icon_location_img);
        // setCompoundDrawables draws the icon at its current bounds, so the bounds are first set
        // to the drawable's minimum size. Without this, the icon would have no size.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        getContentTV().setCompoundDrawables(img, null, null, null);
      }else{
        // GONE rather than INVISIBLE, so the empty content line takes up no space.
        getContentTV().setVisibility(View.GONE);
      }
    }
  }


}
