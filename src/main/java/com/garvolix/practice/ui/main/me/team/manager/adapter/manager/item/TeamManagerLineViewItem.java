/*
 * Separator row that takes its layout and binding entirely from BaseLineViewItem and only fixes
 * the model type to TeamManagerModel.
 */
package com.garvolix.practice.ui.main.me.team.manager.adapter.manager.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseLineViewItem;
import com.garvolix.practice.ui.main.me.team.manager.adapter.TeamManagerAdapter;

public class TeamManagerLineViewItem extends BaseLineViewItem<TeamManagerAdapter.TeamManagerModel> {
  public TeamManagerLineViewItem(Context context, ViewGroup parent) {
    super(context, parent);
  }
}
