/*
 * Shows one image full screen, taken from the imageUrl intent extra, either from the network or,
 * when isLocal is set, from a file path. A progress view stays visible until the loader reports
 * success or failure. A save button appears only for network images and hands the URL to a
 * background save task.
 */
package com.garvolix.practice.ui.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.SaveImageAsyncTask;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 查看大图：网络图片（可保存）或本地图片（isLocal）
 */
public class ShowBigImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        // imageUrl is final because the save listener captures it; for local images it holds a
        // plain file path, not a URI.
        final String imageUrl = getIntent().getStringExtra("imageUrl");
        boolean isLocal = getIntent().getBooleanExtra("isLocal", false);

        final View loadingPB = findViewById(R.id.pb_load_local);
        View saveBtn = findViewById(R.id.save_btn);
        if (isLocal) {
            saveBtn.setVisibility(View.GONE);
        } else {
            saveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SaveImageAsyncTask(ShowBigImageActivity.this).execute(imageUrl);
                }
            });
        }
        ImageView imageView = (ImageView) findViewById(R.id.image);
        String uri = isLocal ? "file://" + imageUrl : imageUrl;
        // Both callbacks hide the progress view, so a failed load leaves an empty image rather
        // than a spinning indicator.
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
