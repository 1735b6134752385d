/*
 * Builds File objects under the external storage root, turns a picked file's Uri into a path, and
 * opens a file in another app. createSDDir and createSDFile prefix Tools.SD_PATH, which already
 * ends in "/", so names are passed without a leading slash.
 */
package com.garvolix.practice.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具类，路径都相对SD卡根目录
 */
public class FileUtils {

    /** SD卡根目录 */
    public static String getSDPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** 在SD卡上建目录 */
    public static File createSDDir(String dirName) {
        File dir = new File(Tools.SD_PATH + dirName);
        // The result of mkdirs is ignored, so the File is returned whether the directory was
        // created or already existed.
        dir.mkdirs();
        return dir;
    }

    /** 在SD卡上建文件 */
    public static File createSDFile(String fileName) throws IOException {
        File file = new File(Tools.SD_PATH + fileName);
        // createNewFile returns false for an existing file, and that file is returned unchanged.
        // An IOException reaches the caller.
        file.createNewFile();
        return file;
    }

    /** 拍照保存的文件 */
    public static File getCameraPicFile(String fileName) {
        // getSDPath has no trailing slash, so one is added here. Unlike the create methods,
        // nothing is created on disk.
        return new File(getSDPath() + "/" + fileName);
    }

    /** 选择文件返回的Uri转成文件路径，取不到返回null */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Only the DATA column is requested, and the first row's value is the result. An empty
            // cursor, or a null cursor, leads to the null return.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    // Runs even when the first row's value is being returned, so the cursor is
                    // always closed.
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** 用其它应用打开文件 */
    public static void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets a non-activity context start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), Tools.getMIMEType(file));
        context.startActivity(intent);
    }
}
