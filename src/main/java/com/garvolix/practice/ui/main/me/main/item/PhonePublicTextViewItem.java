/*
 * Inflates a fixed layout as a row of the profile list typed for MeProfileModel, and binds no
 * data.
 */
package com.garvolix.practice.ui.main.me.main.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileAdapter;

public class PhonePublicTextViewItem extends
        DefaultViewItem<MeProfileAdapter.MeProfileModel> {

    public PhonePublicTextViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_me_phone_public_text;
    }

    /**
     * Nothing is looked up here, so all content shown comes from the layout resource itself.
     */
    @Override
    public void onInitLayout(View layout) {
    }

}
