/*
 * Renders a text row from a MeProfileModel. It supplies the base item with the title, content,
 * hint and hint colour, and shows the arrow only for editable rows.
 */
package com.garvolix.practice.ui.main.me.profile.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.item.BaseTextContentViewItem;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileAdapter;

public class ContentViewItem extends BaseTextContentViewItem<MeProfileAdapter.MeProfileModel> {

    public ContentViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public void onRefreshView(int position, MeProfileAdapter.MeProfileModel data) {
        super.onRefreshView(position, data);
        if (data != null) {
            // Both branches set the visibility, so a recycled row never keeps the arrow state of
            // its previous model.
            if (data.isEidt()) {
                getArrowIV().setVisibility(View.VISIBLE);
            } else {
                getArrowIV().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getTitle() {
        return getString(getModel().getTitleRes());
    }

    @Override
    public String getContent() {
        // Prefers the literal content, then the contentRes string, then an empty string. For
        // example, content "" with contentRes 0 yields "", while content "" with a non-zero
        // contentRes yields that resource's text.
        return TextUtils.isEmpty(getModel().getContent()) ?
                getModel().getContentRes()!= 0 ? getString(getModel().getContentRes()) : "" :
                getModel().getContent();
    }

    @Override
    public String getContentHint() {
        return getString(getModel().getHintRes());
    }

    @Override
    public int getContentHintColor() {
        return getModel().getContentHintColor();
    }
}
