/*
 * A crop screen: the image at the path from the launching intent is decoded at reduced size, shown
 * through an ImageView matrix, and a centered frame is drawn over it. Single-finger drags and
 * pinch gestures both edit the shared matrix, starting from a scale that makes the image just
 * cover the frame. On confirm, the part of the image under the frame is drawn into a new bitmap,
 * stored in ClipImageCache, and the screen finishes with RESULT_CLIP. Subclasses can change the
 * layout and the frame's width-to-height ratio.
 */
package com.garvolix.practice.views.clip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.utils.ToastUtil;

/**
 * 裁剪图片：图片可拖动、双指缩放，确定后取裁剪框内的部分放进ClipImageCache，返回结果码2000。
 * 图片路径：type为Camara时在"imageCamrea"，否则在"imageLibray"
 */
public class ClipPictureActivity extends BaseActivity implements View.OnTouchListener {

	public static final int RESULT_CLIP = 2000;

	public enum Type {
		Camara, Library
	}

	private ImageView srcPic;
	private View clipFrame;
	private Bitmap bitmap;
	/**
	 * Maps bitmap pixels into srcPic coordinates; the scale listener, drag handling and clip all
	 * share it.
	 */
	private final Matrix matrix = new Matrix();
	/**
	 * Position of the finger driving the current drag.
	 */
	private final PointF lastPoint = new PointF();
	private ScaleGestureDetector scaleGestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes());
		srcPic = (ImageView) findViewById(R.id.src_pic);
		bitmap = loadBitmap(getImagePath());
		if (bitmap == null) {
			ToastUtil.show(this, "图片加载失败");
			finish();
			return;
		}
		srcPic.setScaleType(ImageView.ScaleType.MATRIX);
		srcPic.setImageBitmap(bitmap);
		srcPic.setOnTouchListener(this);
		scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scaling about the pinch focus keeps the point between the fingers fixed on
				// screen.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				srcPic.setImageMatrix(matrix);
				return true;
			}
		});
		addClipFrame();
		// 布局完成后，图片缩放到刚好盖住裁剪框并居中
		srcPic.post(new Runnable() {
			@Override
			public void run() {
				// Taking the larger ratio makes the image cover the frame in both directions.
				// Example: a 972x972 frame and a 2000x1500 bitmap give ratios 0.486 and 0.648, so
				// scale 0.648 yields a 1296x972 image.
				float scale = Math.max((float) clipFrame.getWidth() / bitmap.getWidth(),
						(float) clipFrame.getHeight() / bitmap.getHeight());
				matrix.setScale(scale, scale);
				matrix.postTranslate((srcPic.getWidth() - bitmap.getWidth() * scale) / 2,
						(srcPic.getHeight() - bitmap.getHeight() * scale) / 2);
				srcPic.setImageMatrix(matrix);
			}
		});
		findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipImageCache.getInstance().setBitmap(clip());
				setResult(RESULT_CLIP);
				finish();
			}
		});
	}

	protected int getLayoutRes() {
		return R.layout.activity_clip_layout;
	}

	/**
	 * 裁剪框宽高比，宽/高
	 */
	protected float getClipRatio() {
		return 1f;
	}

	private String getImagePath() {
		String type = getIntent().getStringExtra("type");
		// The type extra only chooses which extra holds the path; if that extra is absent, the
		// path of the intent's data URI is used.
		String path = getIntent().getStringExtra(Type.Camara.name().equals(type) ? "imageCamrea" : "imageLibray");
		if (path == null && getIntent().getData() != null) {
			path = getIntent().getData().getPath();
		}
		return path;
	}

	/**
	 * 按屏幕大小缩小解码
	 */
	private Bitmap loadBitmap(String path) {
		if (path == null) {
			return null;
		}
		// The decode target is the larger screen dimension.
		int maxSize = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode reads only the image bounds, filling outWidth and outHeight without
		// allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// The sample size doubles while the halved image would still reach maxSize. Example: a
		// 4000 px image and maxSize 1920: 4000/2 = 2000 ≥ 1920 gives 2, then 4000/4 = 1000 stops,
		// so the image decodes at about 2000 px.
		while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSize) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 在src_pic所在的FrameLayout上居中放一个裁剪框，宽为屏幕宽度的九成
	 */
	private void addClipFrame() {
		int width = getResources().getDisplayMetrics().widthPixels * 9 / 10;
		// Height follows the ratio; a 16:9 ratio with a 972 px width gives 546 px.
		int height = (int) (width / getClipRatio());
		clipFrame = new View(this);
		GradientDrawable frame = new GradientDrawable();
		// A 2 dp white stroke outlines the frame.
		frame.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.WHITE);
		clipFrame.setBackgroundDrawable(frame);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
		((ViewGroup) srcPic.getParent()).addView(clipFrame, params);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The scale detector sees every event, so pinching works alongside dragging.
		scaleGestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// When the first finger lifts while another stays, the remaining finger (index 1)
			// becomes the drag anchor, so the image does not jump when one-finger dragging
			// resumes.
			int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
			lastPoint.set(event.getX(index), event.getY(index));
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves with two or more fingers are left to the scale detector.
			if (event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
				srcPic.setImageMatrix(matrix);
				lastPoint.set(event.getX(), event.getY());
			}
			break;
		}
		// Consuming every event keeps the whole gesture coming to this listener.
		return true;
	}

	/**
	 * 取裁剪框内显示的部分
	 */
	private Bitmap clip() {
		// The frame's bounds are converted into srcPic coordinates, the space the matrix maps
		// into.
		Rect frame = new Rect(clipFrame.getLeft() - srcPic.getLeft(), clipFrame.getTop() - srcPic.getTop(),
				clipFrame.getRight() - srcPic.getLeft(), clipFrame.getBottom() - srcPic.getTop());
		// The result has the frame's on-screen pixel size, not the source image's resolution; the
		// minimum of 1 keeps createBitmap from rejecting a zero size.
		Bitmap result = Bitmap.createBitmap(Math.max(1, frame.width()), Math.max(1, frame.height()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// Shifting the canvas by the frame's top-left makes the frame's corner the result's
		// origin, so drawing with the display matrix reproduces exactly what was under the frame.
		canvas.translate(-frame.left, -frame.top);
		canvas.drawBitmap(bitmap, matrix, null);
		return result;
	}
}
