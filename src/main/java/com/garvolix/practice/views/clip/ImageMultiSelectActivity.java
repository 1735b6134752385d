/*
 * A grid screen for picking several images from the device's media store. loadImages fills the
 * adapter with image file paths, newest first. Taps toggle a path in the selection list, which the
 * adapter also receives, up to a limit from the intent; the title bar's confirm button returns
 * that list under "images" with RESULT_OK, and it refuses an empty selection.
 */
package com.garvolix.practice.views.clip;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 多选图片：最多max_select_num张，确定后以"images"返回所选路径（RESULT_OK）
 */
public class ImageMultiSelectActivity extends BaseActivity {

	private ImageMultiSelectAdapter adapter;
	/**
	 * Selected paths in the order they were picked, which is the order returned.
	 */
	private ArrayList<String> selectImages = new ArrayList<String>();
	private int maxSelectNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_select_layout);
		// The limit defaults to 9 when the intent gives none.
		maxSelectNum = getIntent().getIntExtra("max_select_num", 9);
		replaceFragment(R.id.fl_image_select_title, DefaultTitleBarFragment.newInstance(new Builder()
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				})
				.setTitleRes(R.string.image_select_text)
				.setRightItemTextRes(R.string.confirm_text)
				.setRightOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// An empty selection shows a prompt and keeps the screen open.
						if (selectImages.isEmpty()) {
							ToastUtil.show(ImageMultiSelectActivity.this, "您还没选择图片");
							return;
						}
						Intent intent = new Intent();
						intent.putStringArrayListExtra("images", selectImages);
						setResult(RESULT_OK, intent);
						finish();
					}
				})));

		GridView gridView = (GridView) findViewById(R.id.gridView_select_image);
		adapter = new ImageMultiSelectAdapter(this);
		adapter.setSelectImages(selectImages);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = adapter.getItem(position);
				// A selected path is removed, a new one is added only below the limit, and at the
				// limit a message is shown instead.
				if (selectImages.contains(item)) {
					selectImages.remove(item);
				} else if (selectImages.size() < maxSelectNum) {
					selectImages.add(item);
				} else {
					ToastUtil.show(ImageMultiSelectActivity.this, "最多选择" + maxSelectNum + "张图片");
				}
				// Redraws the grid after any tap so selection marks stay in step with the list.
				adapter.notifyDataSetChanged();
			}
		});
		loadImages();
	}

	/**
	 * 媒体库里的图片，新的在前
	 */
	private void loadImages() {
		// Only the file path column is read, ordered by modification time, newest first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves the grid empty without any message.
		if (cursor == null) {
			return;
		}
		ArrayList<String> images = new ArrayList<String>();
		while (cursor.moveToNext()) {
			images.add(cursor.getString(0));
		}
		cursor.close();
		// An empty result shows a message, but the empty list is still passed to the adapter.
		if (images.isEmpty()) {
			ToastUtil.show(this, "您的手机里暂时没有图片");
		}
		adapter.addModels(images);
		adapter.notifyDataSetChanged();
	}
}
