// Part of the in-process stand-in for the chat library com.sm.lib (see HxChatEngine): shows the
// thumbnail of an image message, first copying the stored picture to its local path when only
// that copy exists, and opens the viewer on a click.
package com.sm.iml.hx.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.util.ImageCache;

import java.io.File;

class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    /** 缩略图最大边长(像素) */
    private static final int THUMBNAIL_SIZE = 200;

    private final Context context;
    private final Class<?> viewerActivity;
    private final IMessage message;
    private final ImageView imageView;
    private final String localFullSizePath;
    private final String thumbnailPath;
    private final String remoteDir;

    DownloadImageTask(Context context, Class<?> viewerActivity, IMessage message,
            ImageView imageView, String localFullSizePath, String thumbnailPath,
            String remoteDir) {
        this.context = context;
        this.viewerActivity = viewerActivity;
        this.message = message;
        this.imageView = imageView;
        this.localFullSizePath = localFullSizePath;
        this.thumbnailPath = thumbnailPath;
        this.remoteDir = remoteDir;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (localFullSizePath == null) {
            return null;
        }
        File full = new File(localFullSizePath);
        if (!full.exists() && remoteDir != null && new File(remoteDir).isFile()) {
            // The download here is only a local copy from the engine's folder, with no network
            // request, unlike the Easemob SDK, which fetches the file from its file server.
            boolean downloaded = HxChatEngine.copy(remoteDir, full);
            ICallBack callBack = ((AbsFileMessageBody) message.getBody()).getDownloadCallback();
            if (callBack != null) {
                if (downloaded) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(-1, "下载失败");
                }
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localFullSizePath, options);
        options.inSampleSize = Math.max(1,
                Math.max(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(localFullSizePath, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ImageCache.getInstance().put(thumbnailPath != null ? thumbnailPath : localFullSizePath,
                bitmap);
        imageView.setImageBitmap(bitmap);
        imageView.setClickable(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, viewerActivity);
                File full = new File(localFullSizePath);
                if (full.exists()) {
                    intent.putExtra("imageUri", Uri.fromFile(full));
                } else {
                    intent.putExtra("secret",
                            ((AbsFileMessageBody) message.getBody()).getSecret());
                    intent.putExtra("remotepath", remoteDir);
                }
                context.startActivity(intent);
            }
        });
    }
}
