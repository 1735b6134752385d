/*
 * Renders a received file message row, filling the name, size and downloaded state from the
 * message's AbsFileMessageBody and its local path. onRefreshView fills the row only for FILE
 * messages in the RECEIVE direction, and that fill also installs a click handler on the container.
 * A click either downloads through EMChatManager while a blocking progress dialog is shown, or
 * opens the existing local file through FileUtils. The download callbacks update the same state
 * and size views the fill wrote.
 */
package com.garvolix.practice.ui.main.me.message.chat.item;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.practice.R;
import com.garvolix.practice.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ReceivedFileMessageItem extends BaseMessageItem {

	private ProgressBar progressBar;
	private TextView fileName;
	private TextView fileSize;
	private TextView fileDownloadState;
	private ImageView staus;
	private LinearLayout container;
	/**
	 * Kept for the Toast, the ProgressDialog and the Activity casts in the download callbacks, so
	 * it must be an Activity or those casts throw ClassCastException.
	 */
	private Context context;

	public ReceivedFileMessageItem(Context context, AdapterCallBack callBack,
			IConversation conversation, ViewGroup parent) {
		super(context, callBack, conversation, parent);
		this.context = context;
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_received_file;
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		fileName = (TextView) findViewById(R.id.tv_file_name);
		fileSize = (TextView) findViewById(R.id.tv_file_size);
		progressBar = (ProgressBar) findViewById(R.id.pb_message_sending);
		staus = (ImageView) findViewById(R.id.iv_message_status);
		fileDownloadState = (TextView) findViewById(R.id.tv_file_state);
		container = (LinearLayout) findViewById(R.id.ll_file_container);
	}

	@Override
	public void onRefreshView(int position, IMessage model) {
		super.onRefreshView(position, model);
		// The row is left as the base class drew it for a null model or for any other type or
		// direction, so no click handler is installed in that case.
		if (model != null && model.getType() == IMessage.MessageType.FILE
				&& model.getDirect() == IMessage.Direct.RECEIVE) {
			setFileMessageContent();
		}
	}

	private void setFileMessageContent() {
		final AbsFileMessageBody fileBody = (AbsFileMessageBody) getMessage()
				.getBody();
		// 设置文件名
		fileName.setText(fileBody.getFileName());
		// File.length() returns 0 for a path that does not exist, so an undownloaded file gets an
		// empty size text from getSizeString.
		File file = new File(fileBody.getLocalUrl());
		Long fileLength = file.length();
		String fileS = getSizeString(fileLength);
		fileSize.setText(fileS);
		// 设置文件是否已下载状态
		fileDownloadState.setText(new File(fileBody.getLocalUrl()).exists() ? "已下载"
				: "未下载");

		// 点击下载或打开文件
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Existence is checked again at click time rather than taken from the bind, so a
				// file downloaded since the row was drawn opens instead of downloading again.
				File file = new File(fileBody.getLocalUrl());
				if (!file.exists()) {
					// 下载的文件不存在
					DownloadFile(fileBody);
				} else {
					// 使用第三方应用打开文件
					try {
						FileUtils.openFile(context, file);
					} catch (Exception e) {
						Toast.makeText(context, "无法打开此类型的文件",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	private void DownloadFile(final AbsFileMessageBody fileBody) {
		fileDownloadState.setText("正在下载");

		// Not cancelable, so the dialog blocks the screen until onSuccess or onError dismisses it.
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setTitle("下载进度");
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setProgress(0);
		dialog.show();

		// need to download file
		Map<String, String> maps = new HashMap<String, String>();
		// The share-secret header is sent only when the body carries a non-empty secret; otherwise
		// the map stays empty.
		if (!TextUtils.isEmpty(fileBody.getSecret())) {
			maps.put("share-secret", fileBody.getSecret());
		}
		EMChatManager.getInstance().downloadFile(fileBody.getRemoteUrl(),
				fileBody.getLocalUrl(), maps, new EMCallBack() {
					@Override
					public void onProgress(int progress, String status) {
						// The progress value goes straight into the horizontal bar, whose maximum
						// is the ProgressDialog default of 100.
						dialog.setProgress(progress);
					}

					@Override
					public void onSuccess() {
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								// The size is read again from disk because the bind showed an
								// empty size while the file was missing.
								fileDownloadState.setText("已下载");
								fileSize.setText(getSizeString(new File(
										fileBody.getLocalUrl()).length()));
								dialog.dismiss();
							}
						});
					}

					@Override
					public void onError(int code, String message) {
						((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
								fileDownloadState.setText("未下载");
								// Any partial file is deleted so the next click sees no file and
								// downloads again instead of trying to open it.
								new File(fileBody.getLocalUrl()).delete();
								dialog.dismiss();
							}
						});
					}
				});
	}

	/**
	 * 根据文件大小获取文字描述
	 */
	private String getSizeString(long size) {
		// Integer division truncates; 0 gives "", 500 gives "500bytes", 1536 gives "1KB", 1048576
		// gives "1024KB" because the KB bound is inclusive, and 3145728 gives "3MB".
		String sizeStr;
		if (size == 0) {
			sizeStr = "";
		} else if (size < 1024) {
			sizeStr = String.valueOf(size) + "bytes";
		} else if (size >= 1024 && size <= 1048576) {
			sizeStr = String.valueOf(size / 1024) + "KB";
		} else {
			sizeStr = String.valueOf(size / (1024 * 1024)) + "MB";
		}
		return sizeStr;
	}
}
