/*
 * Renders a letter heading row in the school picker, passing the letter stored in the row model to
 * the base title view as its title text.
 */
package com.garvolix.practice.ui.login.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.practice.ui.login.adapter.SelectSchoolLetterAdapter;

public class LetterViewItem extends BaseTitleViewItem<SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel> {

    public LetterViewItem(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public String getTitle() {
        return getModel().getLetter();
    }
}
