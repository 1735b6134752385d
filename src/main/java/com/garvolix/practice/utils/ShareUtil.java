/*
 * Sends one share through the ShareSDK platform named by the caller. It fills in the title, text,
 * local image, remote image and link, then reports success, failure or cancellation with a toast.
 * The listener is set before share() is called, so results from that call reach it.
 */
package com.garvolix.practice.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * 分享到指定平台
 */
public class ShareUtil {

    /**
     * @param context   上下文
     * @param platform  平台名称（如Wechat.NAME）
     * @param title     标题
     * @param content   内容
     * @param imagePath 本地图片路径
     * @param imageUrl  网络图片地址
     * @param url       链接
     */
    public static void showShare(final Context context, String platform, String title, String content,
            String imagePath, String imageUrl, String url) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(title);
        shareParams.setText(content);
        shareParams.setImagePath(imagePath);
        shareParams.setImageUrl(imageUrl);
        shareParams.setUrl(url);
        // The returned platform is used directly, so the name has to match a platform ShareSDK has
        // registered.
        Platform sharePlatform = ShareSDK.getPlatform(platform);
        // The listener keeps the caller's context for showing the result toasts.
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                ToastUtil.show(context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                ToastUtil.show(context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.show(context, "分享已取消");
            }
        });
        sharePlatform.share(shareParams);
    }
}
