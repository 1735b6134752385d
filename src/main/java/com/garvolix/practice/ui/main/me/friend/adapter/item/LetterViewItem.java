/*
 * Supplies the letter heading row of the contact list; the base title item displays whatever
 * string getTitle returns.
 */
package com.garvolix.practice.ui.main.me.friend.adapter.item;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter;

public class LetterViewItem extends BaseTitleViewItem<ContactAdapter.ViewTypeModel> {

    public LetterViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public String getTitle() {
        // Expects the model to be a letter-type entry that carries a letter.
        return getModel().getLetter();
    }

}
