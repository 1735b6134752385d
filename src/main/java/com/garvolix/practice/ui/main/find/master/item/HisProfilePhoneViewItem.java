/*
 * Draws the Phone row the same way as the Text row: title and hint from string resources, content
 * from text, and an arrow shown only when isArrow is TRUE.
 */
package com.garvolix.practice.ui.main.find.master.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter.HisProfileModel;

public class HisProfilePhoneViewItem
extends BaseTextContentViewItem<HisProfileModel> {


public HisProfilePhoneViewItem(Context context, ViewGroup parent) {
super(context, parent);
}

@Override
public void onInitLayout(View view) {
super.onInitLayout(view);
}

@Override
public String getTitle() {
return getString(getModel().getTitleRes());
}

@Override
public String getContent() {
return getModel().getText();
}

@Override
public String getContentHint() {
return getString(getModel().getContentRes());
}

@Override
public void onRefreshView(int position, HisProfileModel model) {
super.onRefreshView(position, model);
// Each branch sets visibility, so a recycled item never keeps an earlier row's arrow state. Both
// null and FALSE hide it.
if (model.getIsArrow() != null) {
if (model.getIsArrow()){
getArrowIV().setVisibility(View.VISIBLE);
} else{
getArrowIV().setVisibility(View.GONE);
}
} else{
getArrowIV().setVisibility(View.GONE);
}
}



}
