/*
 * Binds the plainest text row. The base class does the layout, and this class supplies only the
 * title, resolved from the model's title resource id on each call.
 */
package com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTextViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.TeamManagerAdapter;

public class TeamManagerTextViewItem extends BaseTextViewItem<TeamManagerAdapter.TeamManagerModel> {
  public TeamManagerTextViewItem(Context context,
                             ViewGroup parent) {
    super(context, parent);
  }

  @Override
  public String getTitle() {
    return getString(getModel().getTitleRes());
  }
}
