/*
 * Shows a full-screen viewer for a list of image paths or URLs passed in the intent. A ViewPager
 * holds one zoomable page per image and opens at the requested position. A row of dot indicators
 * below it follows the selected page. Each page loads its image through the image loader with a
 * progress bar, and tapping a photo closes the screen.
 */
package com.garvolix.practice.ui.main.practice.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.photo.PhotoView;
import com.garvolix.practice.views.photo.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * @名称：TaskImageLookActivity.java
 * @类型：class
 */
public class TaskImageLookActivity extends BaseActivity {
	/**
	 * KEY_IMAGES holds a serializable ArrayList of image strings; KEY_CURRENT_POSITION holds the
	 * index to open at, defaulting to 0.
	 */
	public static final String KEY_IMAGES = "images";
	public static final String KEY_CURRENT_POSITION = "current_position";

	private ArrayList<String> imageList = new ArrayList<>();
	private ViewPager tasklook_vp;
	private LinearLayout viewGroup;
	/**
	 * One indicator per image, at the same index as imageList.
	 */
	private ImageView[] ivPages;
	private int currentPhotoPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_practice_task_look_image);
		initView();
		initData();
	}

	private void initView() {
		tasklook_vp = (ViewPager) findViewById(R.id.tasklook_vp);
		viewGroup = (LinearLayout) findViewById(R.id.viewGroup);
	}

	private void initData() {
		imageList = (ArrayList<String>) getIntent().getSerializableExtra(KEY_IMAGES);
		currentPhotoPosition = getIntent().getIntExtra(KEY_CURRENT_POSITION, 0);

		// setCurrentItem runs inside fillViewPagerData before the page listener is attached, so
		// ivPages need not exist yet.
		fillViewPagerData(imageList);

		ivPages = new ImageView[imageList.size()];
		for (int i = 0; i < ivPages.length; i++) {
			ImageView imageView = new ImageView(this);
			// Only the starting page's dot is checked; with 5 images and position 2, the third dot
			// is checked.
			if (i == currentPhotoPosition) {
				imageView.setBackgroundResource(R.drawable.icon_page_checked);
			} else {
				imageView.setBackgroundResource(R.drawable.icon_page_normal);
			}

			ivPages[i] = imageView;
			viewGroup.addView(ivPages[i]);
		}

	}

	private void fillViewPagerData(final ArrayList<String> imageList) {
		final ImageAdapter imageAdapter = new ImageAdapter(this, imageList);
		tasklook_vp.setAdapter(imageAdapter);
		tasklook_vp.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves touch handling to the pager itself.
				return false;
			}
		});
		tasklook_vp.setCurrentItem(currentPhotoPosition);
		tasklook_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPhotoPosition = position;
				// Resets every other dot and checks the selected one, so exactly one dot is
				// checked after each page change.
				for (int i = 0; i <= imageList.size() - 1; i++) {
					if (position == i) {
						ivPages[position].setBackgroundResource(R.drawable.icon_page_checked);
					} else {
						ivPages[i].setBackgroundResource(R.drawable.icon_page_normal);
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@SuppressLint("InflateParams")
	private class ImageAdapter extends PagerAdapter {

		private ArrayList<View> view_lists;
		private Context context;

		public ImageAdapter(Context context, ArrayList<String> imageList) {
			this.context = context;
			view_lists = new ArrayList<>();
			// One page view is inflated per image up front and kept, so a position always reuses
			// the same view.
			for (int i = 0; i < imageList.size(); i++) {
				LayoutInflater inflater = getLayoutInflater();
				inflater = LayoutInflater.from(context);
				View view = inflater.inflate(R.layout.layout_item_practice_task_look_image, null);
				view_lists.add(view);
			}

		}

		@Override
		public int getCount() {
			return view_lists.size();

		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// This holds because instantiateItem returns the page view itself as the page key.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the stored view for position; it stays in view_lists and is added again when the
		 * page returns.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(view_lists.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = view_lists.get(position);
			((ViewPager) container).addView(view);
			final PhotoView image = (PhotoView) view.findViewById(R.id.image);

			// A small version is shown first, and the full load below replaces it when it
			// completes.
			ImageLoaderUtil.getInstance().displaySmallImage(context, imageList.get(position), image);

			final ProgressBar loadLocalPb = (ProgressBar) view.findViewById(R.id.pb_load_local);
			// The bar is visible only from the start of this load until it completes, fails or is
			// cancelled.
			ImageLoader.getInstance().loadImage(imageList.get(position), new ImageLoadingListener() {
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					loadLocalPb.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					loadLocalPb.setVisibility(View.GONE);
					image.setImageBitmap(loadedImage);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loadLocalPb.setVisibility(View.GONE);
					ToastUtil.show(TaskImageLookActivity.this, "图片加载失败");
				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {
					loadLocalPb.setVisibility(View.VISIBLE);
				}
			});
			// Tapping the photo closes the viewer.
			image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
					TaskImageLookActivity.this.finish();
				}
			});

			return view;
		}

	}

}
