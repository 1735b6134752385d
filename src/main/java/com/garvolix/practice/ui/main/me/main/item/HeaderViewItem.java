/*
 * Binds the profile header of the me screen: a round avatar, a name, a sex icon and a wide
 * background image. onInitLayout sizes the background and sends avatar and background clicks to an
 * OnProfileActionListener. onRefreshView picks each image from the first source the model
 * provides.
 */
package com.garvolix.practice.ui.main.me.main.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.SexType;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.main.MeAdapter;
import com.garvolix.practice.ui.main.me.main.MeModel;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.CircleImageView;

public class HeaderViewItem extends DefaultViewItem<MeModel> {

	private CircleImageView headerIV;
	private TextView nameTV;
	private ImageView iv_sex;
	private ImageView iv_bg;
	/**
	 * Read when a click happens, not when the click handlers are attached, so it may be set before
	 * or after onInitLayout. While it is null, clicks do nothing.
	 */
	private MeAdapter.OnProfileActionListener onUpdateImageListener;
	
	public void setOnUpdateImageListener(MeAdapter.OnProfileActionListener onUpdateImageListener) {
		this.onUpdateImageListener = onUpdateImageListener;
	}

	public HeaderViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_photo;
	}

	@Override
	public void onInitLayout(View layout) {
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
		// The context is cast to Activity, so this item must be built with an Activity context.
		int widthPixels = Tools.getWindowSize(((Activity) getContext()))
				.widthPixels;
		layoutParams.width = widthPixels;
		// Keeps a 16:9 shape at full window width using integer division. For example, 1080 px
		// wide gives 9 * 1080 / 16 = 607 px high.
		layoutParams.height = 9 * widthPixels / 16;
		iv_bg.setLayoutParams(layoutParams);
		headerIV = (CircleImageView) findViewById(R.id.iv_header);
		headerIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onUpdateImageListener != null) {
					onUpdateImageListener.headClick();
				} 
			}
		});
		nameTV = (TextView) findViewById(R.id.tv_name);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		iv_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onUpdateImageListener != null) {
					onUpdateImageListener.showBgPhoto();
				}
			}
		});
	}

	@Override
	public void onRefreshView(int position, MeModel model) {
		super.onRefreshView(position, model);

		if (model != null) {
			String drawableUrl = model.getDrawableUrl();
			// The avatar comes from a non-empty URL loaded by ImageLoaderUtil, otherwise from the
			// model's resource id, otherwise from the default contact photo.
			if (TextUtils.isEmpty(drawableUrl)) {
				if (model.getDrawableRes() != 0) {
					headerIV.setImageResource(model.getDrawableRes());
				} else {
					headerIV.setImageResource(R.drawable.icon_me_contact_photo);
				}
			} else {
				ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(),
						drawableUrl, headerIV);
			}
			nameTV.setText(model.getTitle());
			Bitmap bgBitmap = model.getBgBitmap();
			// A bitmap already in the model takes priority over the URL. A URL is loaded with
			// -medium appended, and with neither the default background is shown.
			if (bgBitmap != null) {
				iv_bg.setImageBitmap(bgBitmap);
			} else {
				if (!TextUtils.isEmpty(model.getBgUrl())) {
					ImageLoaderUtil.getInstance().displayPeopleBgImage(getContext(),
							model.getBgUrl() + "-medium", iv_bg);
				} else {
					iv_bg.setImageResource(R.drawable.icon_find_people_detail_default_bg);
				}
			}
			String sex = model.getSex();
			// Any sex value other than the woman value shows the man icon.
			if (sex.equals(SexType.WoMan.getValue())) {
				iv_sex.setImageResource(R.drawable.shixi_sex_woman_img);
			} else {
				iv_sex.setImageResource(R.drawable.shixi_sex_man_img);
			}
		}
	}
}
