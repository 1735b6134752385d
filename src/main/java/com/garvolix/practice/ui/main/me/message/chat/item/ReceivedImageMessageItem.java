/*
 * Renders a received image message row as a thumbnail that opens ShowBigImage when tapped. While
 * the message status is INPROGRESS, it shows a placeholder and registers a download callback on
 * the body that drives the percentage text and asks the adapter to refresh when the download ends.
 * Otherwise, it derives the thumbnail and full-size paths from the remote URLs through the chat
 * engine's image util. A cached thumbnail is shown at once with a click handler; a cache miss is
 * handed to the engine's download task.
 */
package com.garvolix.practice.ui.main.me.message.chat.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.chat.messagebody.AbsImageMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.util.ImageCache;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.me.message.chat.ShowBigImage;

import java.io.File;

public class ReceivedImageMessageItem extends BaseMessageItem {

	private ImageView sendPictureIV;
	private TextView percentTV;

	public ReceivedImageMessageItem(Context context, AdapterCallBack callBack,
			IConversation conversation, ViewGroup parent) {
		super(context, callBack, conversation, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_received_picture;
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		sendPictureIV = (ImageView) findViewById(R.id.iv_sendPicture);
		percentTV = (TextView) findViewById(R.id.percentage);
	}

	@Override
	public void onRefreshView(int position, IMessage model) {
		super.onRefreshView(position, model);
		if (model != null && model.getType() == IMessage.MessageType.IMAGE
				&& model.getDirect() == IMessage.Direct.RECEIVE) {
			setMessageContent();
		}
	}

	private void setMessageContent() {
		final IMessage message = getModel();
		if (message.getDirect() == IMessage.Direct.RECEIVE) {
			// A placeholder is drawn first so a recycled row never keeps another message's picture
			// while this one downloads.
			if (message.getStatus() == IMessage.Status.INPROGRESS) {
				sendPictureIV.setImageResource(R.drawable.icon_chat_default_image);
				showDownloadImageProgress();
			} else {
				percentTV.setVisibility(View.GONE);
				sendPictureIV.setImageResource(R.drawable.icon_chat_default_image);
				AbsImageMessageBody imgBody = (AbsImageMessageBody) message.getBody();
				// The local URL only gates display; the paths actually used are computed from the
				// remote and thumbnail URLs.
				if (imgBody.getLocalUrl() != null) {
					String remotePath = imgBody.getRemoteUrl();
					String filePath = getChatEngine().getImageUtil()
							.getImagePath(remotePath);
					String thumbRemoteUrl = imgBody.getThumbnailUrl();
					String thumbnailPath = getChatEngine().getImageUtil()
							.getThumbnailImagePath(thumbRemoteUrl);
					showImageView(thumbnailPath, filePath,
							imgBody.getRemoteUrl());
				}
			}
		}
	}

	/**
	 * On a cache hit, this sets the bitmap and the click target directly; on a miss, it passes the
	 * same paths, the target view and ShowBigImage to the engine's download task. It returns true
	 * in every case.
	 */
	private boolean showImageView(final String thumbernailPath,
			final String localFullSizePath, final String remoteDir) {
		final String remote = remoteDir;
		// first check if the thumbnail image already loaded into cache
		Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
		if (bitmap != null) {
			// thumbnail image is already loaded, reuse the drawable
			sendPictureIV.setImageBitmap(bitmap);
			sendPictureIV.setClickable(true);
			sendPictureIV.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getContext(), ShowBigImage.class);
					File file = new File(localFullSizePath);
					// When the full-size file is present, only its Uri is passed; otherwise, the
					// secret and remote path are passed instead.
					if (file.exists()) {
						Uri uri = Uri.fromFile(file);
						intent.putExtra("imageUri", uri);
					} else {
						// The local full size pic does not exist yet.
						// ShowBigImage needs to download it from the server
						// first
						intent.putExtra(
								"secret",
								((AbsImageMessageBody) getModel().getBody())
										.getSecret());
						intent.putExtra("remotepath", remote);
					}
					// 通知对方已读
					if (getMessage() != null
							&& getMessage().getDirect() == IMessage.Direct.RECEIVE
							&& !getMessage().isAcked()
							&& getMessage().getChatType() != IMessage.SMChatType.CHATTYPE_GROUP) {
						try {
							getChatEngine()
									.getChatManager()
									.ackMessageRead(getMessage().getFrom(), getMessage().getMsgId());
							getMessage().setAcked(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					getContext().startActivity(intent);
				}
			});
		} else {
			// The task runs with a single empty-string argument and receives everything it needs
			// through its constructor.
			getChatEngine().newDownloadImageTask(getContext(),ShowBigImage.class,getMessage(),sendPictureIV,localFullSizePath,thumbernailPath,remoteDir).execute("");
		}
		return true;
	}

	private void showDownloadImageProgress() {
		AbsFileMessageBody msgbody = (AbsFileMessageBody) getModel().getBody();
		// The percentage text is shown here and hidden again by both the success and the error
		// callbacks.
		percentTV.setVisibility(View.VISIBLE);
		msgbody.setDownloadCallback(new ICallBack() {

			@Override
			public void onSuccess() {
				Activity activity = (Activity) getContext();
				// Each callback posts its view changes through runOnUiThread on the context cast
				// to an Activity.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						percentTV.setVisibility(View.GONE);
						// The row is not redrawn here; the adapter callback's refresh is relied on
						// to show the finished or failed image.
						getCallBack().refresh();
					}
				});
			}

			@Override
			public void onError(int code, String message) {
				Activity activity = (Activity) getContext();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						percentTV.setVisibility(View.GONE);
						getCallBack().refresh();
					}
				});
			}

			@Override
			public void onProgress(final int progress, String status) {
				Activity activity = (Activity) getContext();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// An int progress of 42 is shown as "42%".
						percentTV.setText(progress + "%");
					}
				});
			}

		});
	}
}
