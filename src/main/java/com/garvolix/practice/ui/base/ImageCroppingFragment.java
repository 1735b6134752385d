/*
 * Serves only as a holder for the listener that receives a cropped Bitmap.
 */
package com.garvolix.practice.ui.base;

import android.graphics.Bitmap;

/**
 * 图片裁剪：裁剪结果的回调接口
 */
public class ImageCroppingFragment {

    /** 裁剪完成回调 */
    public interface OnImageCroppingListener {
        void onImageCroppingResult(Bitmap bitmap);
    }
}
