/*
 * Uploads user images to Qiniu storage through its Android SDK. The three public methods differ
 * only in the key prefix. upload builds a key from that prefix, the stored user ID and the current
 * time, encodes the bitmap as PNG in memory, and sends the bytes with the upload token from
 * UserConfig. The outcome arrives asynchronously through OnUploadListener as the key and a success
 * flag.
 */
package com.garvolix.practice.network.http.user;

import android.content.Context;
import android.graphics.Bitmap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.garvolix.practice.config.UserConfig;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;

public class UploadApiClient {
	private static UploadApiClient uploadApiClient;

	private UploadApiClient() {
	}

	public static UploadApiClient getInstance() {
		// The instance is created on the first call and reused afterwards.
		if (null == uploadApiClient) {
			uploadApiClient = new UploadApiClient();
		}
		return uploadApiClient;
	}

	/**
	 * 上传头像
	 * 
	 * @Title: uploadHeaderImage
	 * @param context
	 * @param bitmap
	 * @return void
	 */
	public void uploadHeaderImage(final Context context, final Bitmap bitmap,
			final OnUploadListener onUploadListener) {
		upload(context, "header", bitmap, onUploadListener);
	}

	/**
	 * 上传求秀图片
	 * 
	 * @Title: uploadJobShowImage
	 * @param context
	 * @param bitmap
	 * @return void
	 */
	public void uploadJobShowImage(final Context context, final Bitmap bitmap,
			final OnUploadListener onUploadListener) {
		upload(context, "jobShow", bitmap, onUploadListener);
	}

	/**
	 * 上传团队图片
	 * 
	 * @Title: uploadTeamImage
	 * @param context
	 * @param bitmap
	 * @return void
	 */
	public void uploadTeamImage(final Context context, final Bitmap bitmap,
			final OnUploadListener onUploadListener) {
		upload(context, "team", bitmap, onUploadListener);
	}

	private void upload(final Context context, String tag, final Bitmap bitmap,
			final OnUploadListener onUploadListener) {
		// The key is tag_userID_millis: for tag "team", user ID 42 and time 1000 ms the key is
		// "team_42_1000", so repeated uploads by one user get different keys unless they fall in
		// the same millisecond.
		StringBuffer key = new StringBuffer(tag);
		key.append("_");
		key.append(UserConfig.getInstance(context).getUserID());
		key.append("_");
		key.append(System.currentTimeMillis());

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored, and the whole encoded image is
		// held in memory before sending.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// A new UploadManager is created for every upload.
		UploadManager uploadManager = new UploadManager();
		// The trailing null is the upload options argument, which leaves the SDK defaults in
		// place.
		uploadManager.put(baos.toByteArray(), key.toString(), UserConfig
				.getInstance(context).getUploadToken(),
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {
						// Both branches report the key handed back by the SDK; only info.isOK()
						// sets the flag, and with a null listener the outcome is dropped.
						if (info.isOK()) {
							if (null != onUploadListener) {
								onUploadListener.onComplete(key, true); // 回调
							}
						} else {
							if (null != onUploadListener) {
								onUploadListener.onComplete(key, false); // 回调
							}
						}
					}
				}, null);
	}

	/**
	 * Callback receiving the storage key and whether the upload succeeded.
	 */
	public interface OnUploadListener {
		public void onComplete(String key, boolean state);
	}
}
