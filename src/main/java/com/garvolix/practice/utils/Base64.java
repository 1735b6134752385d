/*
 * Thin wrapper over Android's Base64, plus a helper that compresses a bitmap to JPEG at quality
 * 100 and encodes the bytes. It uses the DEFAULT flag, which breaks long output into lines.
 */
package com.garvolix.practice.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Base64编码，上传图片用
 */
public class Base64 {

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    /**
     * 图片压成JPEG后转Base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT);
    }
}
