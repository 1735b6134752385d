/*
 * Shows image paths in grid cells for picking a single image. The cell whose path equals the one
 * stored by setSelectImageStr gets the selected mark, and every other cell gets the unselected
 * one. The constructor works out the cell height once from the screen width, and each bind hands
 * the path to ImageFileLoader for the picture.
 */
package com.garvolix.practice.views.clip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.clip.download.ImageFileLoader;

public class ImageSelectAdapter extends DefaultAdapter<String> {

	private Context context;

	private int height;

	private String selectImageStr = "";

	public ImageSelectAdapter(Context context) {
		super(context);

		this.context = context;

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Four cells fit the screen width after subtracting Tools.dip2px(context, 10.0F). If that
		// returns 30 on a 1080-pixel-wide screen, each cell is (1080 - 30) / 4 = 262 pixels tall.
		// The cast needs an Activity context.
		height = (dm.widthPixels - Tools.dip2px(context, 10.0F)) / 4;

	}

	public void setSelectImageStr(String selectImageStr) {
		this.selectImageStr = selectImageStr;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold viewHold = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_select_image_gridview_item, null);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					height);
			convertView.setLayoutParams(params);

			viewHold = new ViewHold();
			viewHold.imageView = (ImageView) convertView
					.findViewById(R.id.imageView_item);
			viewHold.selectTag = (ImageView) convertView
					.findViewById(R.id.imageView_select_tag);

			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}

		String item = getItem(position);

		// The stored path must not be null, since equals is called on it. The empty default
		// matches no path, so nothing is marked until a path is set.
		if (selectImageStr.equals(item)) {
			viewHold.selectTag.setImageResource(R.drawable.image_selected);
		} else {
			viewHold.selectTag.setImageResource(R.drawable.image_unselected);
		}

		ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(item,
				viewHold.imageView);

		return convertView;
	}

	class ViewHold {
		ImageView imageView;
		ImageView selectTag;
	}

}
