// Stand-in for Mob ShareSDK's cn.sharesdk.framework.Platform: sharing to it reports completion on
// the main thread (nothing is sent); it is never authorised, so its PlatformDb holds no user.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    /** 分享内容 */
    public static class ShareParams {
        public String title;
        public String text;
        public String imagePath;
        public String imageUrl;
        public String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return new PlatformDb();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only onComplete is ever called, with an empty result map. The real ShareSDK also reports
     * onError or onCancel when a share fails or is abandoned.
     */
    public void share(ShareParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }
}
