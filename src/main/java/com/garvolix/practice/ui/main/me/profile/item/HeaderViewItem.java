/*
 * Shows the avatar row: an optional title and a round image. The image is chosen in order of
 * priority: a bitmap on the model first, then an image path loaded through ImageLoaderUtil, then a
 * bundled placeholder.
 */
package com.garvolix.practice.ui.main.me.profile.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.profile.adapter.MeProfileAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.views.CircleImageView;

public class HeaderViewItem extends DefaultViewItem<MeProfileAdapter.MeProfileModel> {

	TextView titleTV;
	
	CircleImageView headerIV;

	public HeaderViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_profile_header;
	}

	@Override
	public void onInitLayout(View view) {
		titleTV = (TextView) view.findViewById(R.id.tv_title);
		headerIV = (CircleImageView) view.findViewById(R.id.iv_header);
	}

	@Override
	public void onRefreshView(int position, MeProfileAdapter.MeProfileModel model) {
		super.onRefreshView(position, model);
		if (model != null) {
			// A zero titleRes leaves the title text as it already is.
			if (titleTV != null && model.getTitleRes() != 0) {
				titleTV.setText(model.getTitleRes());
			}

            // A bitmap on the model wins over the path. For example, a model with both a bitmap
            // and a path shows the bitmap and never starts a load.
            if (getModel().getBitmap() == null) {
                if (!TextUtils.isEmpty(model.getImagePath())) {
                    ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), model.getImagePath(), headerIV);
                } else {
                    // The placeholder is set explicitly so that a recycled row does not keep the
                    // previous model's avatar.
                    headerIV.setImageResource(R.drawable.icon_me_contact_photo);
                }
            } else {
                headerIV.setImageBitmap(getModel().getBitmap());
            }
		}
	}
}
