/*
 * Full-screen popup showing one image from a URL, sized so its height equals the screen width.
 * Tapping anywhere on it or pressing back closes it, and calling showPopWindow while it is open
 * closes it instead of reopening it. The view is inflated and the image loaded once in the
 * constructor; each show builds a new PopupWindow around that view.
 */
package com.garvolix.practice.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.Tools;

@SuppressLint("InflateParams")
public class ImageShowPopupWindow {
	private Activity context;
	private View view;
	private PopupWindow mPopWindow;
	private String imageUrl;

	public ImageShowPopupWindow(Activity context,String imageUrl) {
		this.context = context;
		this.imageUrl=imageUrl;
		initView();
	}

	private Resources getResources() {
		return context.getResources();
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.layout_imageshow_popup, null);
		ImageView iv_imageshow=(ImageView) view.findViewById(R.id.iv_imageshow);
		ViewGroup.LayoutParams layoutParams=iv_imageshow.getLayoutParams();
		// The height is set to the screen width in pixels, e.g. 1080 on a 1080x1920 screen, while
		// the width comes from the layout.
		layoutParams.height=Tools.getWindowSize(context).widthPixels;
		iv_imageshow.setLayoutParams(layoutParams);
		ImageLoaderUtil.getInstance().displayHeaderImage(context, imageUrl, iv_imageshow);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidePopWindow();
			}
		});
	}

	public void showPopWindow(View v) {
		if (!hidePopWindow()) {
			initPopWindow(view);
			// NO_GRAVITY at 0,0 places the popup at the top-left of v's window, and the
			// MATCH_PARENT size makes it fill that window.
			mPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		}
	}

	public boolean hidePopWindow() {
		if (mPopWindow != null && mPopWindow.isShowing()) {
			mPopWindow.dismiss();
			mPopWindow = null;
			return true;
		}
		return false;
	}

	private void initPopWindow(View view) {
		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_transparent));
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returns true, consuming back, only when a visible popup was closed.
				return keyCode == KeyEvent.KEYCODE_BACK && hidePopWindow();
			}
		});
	}
}
