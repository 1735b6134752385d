/*
 * Lets the user pick one image from the device's media store, browse the images by folder, and
 * then return the image to the caller or pass it to a clipping screen. onCreate reads the scale
 * extras and builds the title bar and grid. getImages then scans the media store on a worker
 * thread, fills mImgs and mImageFloders, and posts to mHandler. The handler fills the grid and
 * builds the folder popup, which the title opens. Picking a folder in the popup replaces the
 * grid's contents with that folder's images. Tapping a cell stores its path in selectImageStr,
 * which the confirm button reads.
 */
package com.garvolix.practice.views.clip;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.clip.bg.BgClipPictureActivity;
import com.garvolix.practice.widget.ImageListDirPopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ImageSelectActivity extends BaseActivity {

	/**
	 * When this intent extra is true, confirm returns the chosen path as the result data instead
	 * of opening a clipping screen.
	 */
	public static final String KEY_IS_CHAT = "isChat";

	private DefaultTitleBarFragment titleBarFragment;
	private GridView gridView;

	private HashSet<String> mDirPaths = new HashSet<String>();
	private ProgressDialogFragment.ProgressDialog progressDialog;
	private ImageSelectAdapter adapter;
	private List<String> mImgs;

	private String selectImageStr = "";
	private ImageListDirPopupWindow imagelistPopWindow;

	/**
	 * Folders holding at least one image. The scan thread fills this list, and the main thread
	 * reads it once mHandler has run.
	 */
	private ArrayList<ImageFloder> mImageFloders;
	/**
	 * Crop aspect values taken from the starting intent, defaulting to 1. They are forwarded only
	 * to the background clip screen.
	 */
	private int scaleWidth = 1;
	private int scaleHeight = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_select_layout);
		scaleWidth = getIntent().getIntExtra("scale_width", 1);
		scaleHeight = getIntent().getIntExtra("scale_height", 1);
		initTitleBar();
		initView();
	}

	private void initTitleBar() {
		titleBarFragment = DefaultTitleBarFragment
				.newInstance(new Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View view) {
								finish();
							}
						})
						.setTitleRightRes(
								R.drawable.icon_black_bottom_arrow_img)
						.setTitleRes(R.string.image_select_text)
						.setTitleOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The popup exists only after the scan's message has been handled.
								// Taps during loading, or when storage was not mounted, therefore
								// do nothing.
								if (imagelistPopWindow != null
										&& mImageFloders.size() > 0) {
									titleBarFragment
											.resetTitleRightRes(R.drawable.icon_black_up_arrow_img);
									imagelistPopWindow.showPopWindow(v, -1, 0,
											v.getMeasuredHeight() / 2);
								}
							}
						})
						.setRightItemTextRes(R.string.confirm_text)
						.setRightOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								if (!StringUtils.isEmpty(selectImageStr)) {
									Intent intent = new Intent();
									boolean isChat = getIntent()
											.getBooleanExtra(KEY_IS_CHAT, false);
									if (!isChat) {
										boolean isBg = getIntent()
												.getBooleanExtra(
														"isBg",
														false);
										if (isBg) {
											System.out.println("-------------------------BgClipPictureActivity--------------------------------");
											intent.putExtra("scale_width", scaleWidth);
											intent.putExtra("scale_height", scaleHeight); 
											intent.setClass(
													ImageSelectActivity.this,
													BgClipPictureActivity.class);
										} else {
											intent.setClass(
													ImageSelectActivity.this,
													ClipPictureActivity.class);
										}
										intent.putExtra(
												"imageLibray",
												selectImageStr);
										// onActivityResult matches request code 1002 to pass a
										// finished clip back to this screen's caller.
										startActivityForResult(intent, 1002);
									} else {
										// Chat mode parses the file path as a Uri, returns it with
										// RESULT_OK and closes at once.
										intent.setData(Uri
												.parse(selectImageStr));
										setResult(RESULT_OK, intent);
										finish();
									}
								} else {
									ToastUtil.show(ImageSelectActivity.this,
											"您还没选择图片");
								}
							}
						}));

		replaceFragment(R.id.fl_image_select_title, titleBarFragment);
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridView_select_image);
		adapter = new ImageSelectAdapter(this);
		adapter.setSelectImageStr(selectImageStr);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only one image can be selected: each tap replaces the stored path, and tapping
				// the selected cell again keeps it selected.
				selectImageStr = adapter.getItem(position);
				adapter.setSelectImageStr(selectImageStr);
				adapter.notifyDataSetChanged();
			}
		});

		mImageFloders = new ArrayList<ImageFloder>();
		mImgs = new ArrayList<String>();
		getImages();
	}

	/**
	 * 利用ContentProvider扫描手机中的图片
	 */
	private void getImages() {
		// Without mounted external storage no scan runs, so the grid stays empty and the folder
		// popup is never built.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastUtil.show(this, "暂无外部存储");
			return;
		}

		progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		progressDialog.show(R.string.loading_text);

		new Thread(new Runnable() {

			@Override
			public void run() {
				String firstImage = null;
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = ImageSelectActivity.this
						.getContentResolver();
				// Rows are sorted by DATE_MODIFIED ascending and walked from the last row
				// backwards. Newer images therefore come first in mImgs, and each folder records
				// the first row the walk meets from it.
				Cursor cursor = mContentResolver.query(mImageUri, null, null,
						null, MediaStore.Images.Media.DATE_MODIFIED);

				if (cursor != null && cursor.moveToLast()) {
					do {
						String path = cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						// In a do-while loop, continue still runs moveToPrevious, so a row with no
						// path is skipped without ending the loop.
						if (path == null) {
							continue;
						}
						// The suffix checks are case-sensitive, so a name ending in .JPG is left
						// out.
						if (path.endsWith(".jpg") || path.endsWith(".png")
								|| path.endsWith(".jpeg")) {
							mImgs.add(path);
						}
						Log.e("TAG", path);
						if (firstImage == null)
							firstImage = path;
						File parentFile = new File(path).getParentFile();
						if (parentFile == null) {
							continue;
						}
						String dirPath = parentFile.getAbsolutePath();
						ImageFloder imageFloder = null;

						// A folder is recorded only on the first row seen from it. Later rows from
						// the same folder add at most their path to mImgs.
						if (mDirPaths.contains(dirPath)) {
							continue;
						} else {
							mDirPaths.add(dirPath);

							imageFloder = new ImageFloder();
							imageFloder.setDir(dirPath);
							imageFloder.setFirstImagePath(path);
						}
						int picSize = 0;
						// The count comes from listing the folder's files by suffix, not from the
						// cursor. Folders with no matching files are left out of mImageFloders.
						String[] parentFileList = parentFile
								.list(new FilenameFilter() {
									@Override
									public boolean accept(File dir,
											String filename) {
										if (filename.endsWith(".jpg")
												|| filename.endsWith(".png")
												|| filename.endsWith(".jpeg"))
											return true;
										return false;
									}
								});
						if (parentFileList == null
								|| parentFileList.length == 0) {
							picSize = 0;
						} else {
							picSize = parentFileList.length;
						}
						imageFloder.setCount(picSize);
						if (picSize > 0)
							mImageFloders.add(imageFloder);
					} while (cursor.moveToPrevious());
				}
				if (cursor != null)
					cursor.close();
				mDirPaths = null;
				// Hands the results to the main thread. The handler does not check the message
				// code.
				mHandler.sendEmptyMessage(0x110);
			}
		}).start();

	}

	// 完成数据扫描
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler is bound to the Looper of the thread that builds the
			// activity, which is the main thread. The dialog, grid and popup are therefore touched
			// only there.
			progressDialog.dismiss();
			data2View();
			initListDirPopupWindow();
		}
	};

	// 为view绑定数据
	private void data2View() {
		// With no images, the title arrow is swapped for a transparent drawable and the grid stays
		// empty. The popup is still built afterwards.
		if (mImgs == null || mImgs.size() == 0) {
			titleBarFragment.resetTitleRightRes(R.drawable.photo_transparent);
			ToastUtil.show(this, "您的手机里暂时没有图片");
			return;
		}
		adapter.addModels(mImgs);
		adapter.notifyDataSetChanged();
	}

	// 初始化展示文件夹的popWindw
	private void initListDirPopupWindow() {
		imagelistPopWindow = new ImageListDirPopupWindow(this, mImageFloders,
				new ImageListDirPopupWindow.OnActionImageSelectListener() {

					@Override
					public void imageDirSelectClick(ImageFloder imageFloder) {
						titleBarFragment
								.resetTitleRightRes(R.drawable.icon_black_bottom_arrow_img);
						String dir = imageFloder.getDir();
						File mImgDir = new File(dir);
						// Lists the chosen folder from disk again using the same suffix rule. The
						// images shown can differ from the count in the popup if files changed
						// after the scan.
						String[] list = mImgDir.list(new FilenameFilter() {

							@Override
							public boolean accept(File dir, String filename) {
								if (filename.endsWith(".jpg")
										|| filename.endsWith(".png")
										|| filename.endsWith(".jpeg"))
									return true;
								return false;
							}
						});
						// An empty or unreadable folder leaves the grid as it was, and the popup
						// is hidden either way.
						if (list != null && list.length > 0) {
							adapter.clearModel();
							for (int i = 0; i < list.length; i++) {
								String fileName = dir + "/" + list[i];
								mImgs.add(fileName);
								adapter.addModel(fileName);
							}
							// Applies the stored path again so the current selection stays marked
							// when the chosen folder contains it.
							adapter.setSelectImageStr(selectImageStr);
							adapter.notifyDataSetChanged();
						}
						imagelistPopWindow.hidePopWindow();
					}
				});

		// Turns the title arrow back down whenever the popup is dismissed, matching the up arrow
		// set when it opened.
		imagelistPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				titleBarFragment
						.resetTitleRightRes(R.drawable.icon_black_bottom_arrow_img);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_CLIP from request 1002 closes this screen and passes RESULT_CLIP on. Any
		// other outcome leaves the picker open for another choice.
		if (requestCode == 1002 && resultCode == ClipPictureActivity.RESULT_CLIP) {
			setResult(ClipPictureActivity.RESULT_CLIP);
			finish();
		}
	}

}
