// Stand-in for the chat library's com.sm.lib.util.ImageCache: thumbnails in memory by path.
package com.sm.lib.util;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {

    private static final ImageCache instance = new ImageCache();

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public static ImageCache getInstance() {
        return instance;
    }

    public Bitmap get(String path) {
        return path == null ? null : cache.get(path);
    }

    public void put(String path, Bitmap bitmap) {
        cache.put(path, bitmap);
    }
}
