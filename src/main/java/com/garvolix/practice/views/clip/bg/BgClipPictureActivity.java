/*
 * A crop screen with its own layout whose frame ratio comes from integer width and height extras
 * of the launching intent.
 */
package com.garvolix.practice.views.clip.bg;

import com.garvolix.practice.R;
import com.garvolix.practice.views.clip.ClipPictureActivity;

/**
 * 裁剪背景图：裁剪框宽高比为scale_width:scale_height（默认1:1）
 */
public class BgClipPictureActivity extends ClipPictureActivity {

	@Override
	protected int getLayoutRes() {
		return R.layout.activity_bg_clip_layout;
	}

	@Override
	protected float getClipRatio() {
		// The cast before dividing keeps the fraction: 16 and 9 give 1.78, not 1. A scale_height
		// of 0 gives an infinite ratio, so the frame height comes out 0.
		return (float) getIntent().getIntExtra("scale_width", 1) / getIntent().getIntExtra("scale_height", 1);
	}
}
