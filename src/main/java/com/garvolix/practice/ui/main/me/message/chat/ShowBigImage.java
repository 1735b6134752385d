/*
 * Opens one image full screen. It takes a URI from the intent, preferring the parcelable imageUri
 * extra over the remotepath string, and hands it to the image loader while a progress indicator
 * shows. The save button is hidden, and the indicator is hidden again whether loading succeeds or
 * fails.
 */
package com.garvolix.practice.ui.main.me.message.chat;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * 查看聊天图片大图：本地原图（imageUri），或服务器上的原图（remotepath）
 */
public class ShowBigImage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        findViewById(R.id.save_btn).setVisibility(View.GONE);
        final View loadingPB = findViewById(R.id.pb_load_local);
        ImageView imageView = (ImageView) findViewById(R.id.image);

        Uri imageUri = getIntent().getParcelableExtra("imageUri");
        String uri;
        if (imageUri != null) {
            uri = imageUri.toString();
        } else {
            String remotePath = getIntent().getStringExtra("remotepath");
            // With neither extra there is nothing to show, so the screen closes and returns before
            // any loader call.
            if (TextUtils.isEmpty(remotePath)) {
                finish();
                return;
            }
            // 没有协议头的路径是本机文件
            uri = remotePath.contains("://") ? remotePath : Uri.fromFile(new File(remotePath)).toString();
        }
        ImageLoaderUtil.getInstance().displayImage(this, uri, imageView, null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loadingPB.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadingPB.setVisibility(View.GONE);
            }
        }, null);
    }
}
