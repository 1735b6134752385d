/*
 * Single entry point around Universal Image Loader. It configures the library and shows images in
 * ImageView widgets with one of several option sets, adding a size suffix to the URI for the
 * small, medium and big variants. Option sets are built on first use and reused afterwards through
 * the one ImageLoaderUtil instance. It also reads the library's memory and disk caches, turns a
 * Bitmap into PNG bytes and reports whether the active network is Wi-Fi.
 */
package com.garvolix.practice.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.garvolix.practice.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ImageLoaderUtil {
    private static ImageLoaderUtil imageLoaderUtil;
    private DisplayImageOptions headerOptions;
    private DisplayImageOptions teamOptions;
    private DisplayImageOptions newsOptions;
    private DisplayImageOptions imageOptions;

    private DisplayImageOptions dynamicOptions;
    private DisplayImageOptions peopleBgOptions;


    /**
     * Appended directly to an image URI by the display methods below, so a URI ending in /a is
     * requested as /a-small, /a-medium or /a-big.
     */
    public static final String SMALL = "-small";
    public static final String MEDIUM = "-medium";
    public static final String BIG = "-big";


    private ImageLoaderUtil() {

    }

    /**
     * 获得ImageLoaderUtil
     *
     * @return
     */
    public static ImageLoaderUtil getInstance() {
        // Created on the first call and returned unchanged afterwards. The constructor does
        // nothing, so option sets are still built later on demand.
        if (imageLoaderUtil == null) {
            imageLoaderUtil = new ImageLoaderUtil();
        }
        return imageLoaderUtil;
    }


    /**
     * 初始化imageloader
     *
     * @param context
     */
    public void initImageLoader(Context context) {
        // Must run before any display or cache call, because all of them go through the shared
        // ImageLoader. The configuration keeps the library defaults apart from debug logging.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }

    public void displayImage(Context context, String uri, ImageView imageView) {
        // Null options leave the choice to the library's default display options, so none of the
        // placeholder drawables from this class apply.
        ImageLoader.getInstance().displayImage(uri, imageView, null, null, null);
    }

    public void displayImage(Context context, String uri, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, null, null);
    }

    /**
     * Full form that forwards a loading listener and a progress listener to the library unchanged.
     */
    public void displayImage(Context context, String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener, progressListener);
    }

    /**
     * 头像
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public void displayHeaderImage(Context context, String uri, ImageView imageView) {
        // Uses the avatar placeholder options; the head variants below add a size suffix and keep
        // these same options.
        ImageLoader.getInstance().displayImage(uri, imageView, getHeaderOptions(), null, null);
    }

    /**
     * 动态
     *
     * @param context
     * @param uri
     * @param imageView
     */
    public void displayDynamicImage(Context context, String uri, ImageView imageView) {
        // Shows the URI as given, with no suffix, using the dynamic placeholder.
        ImageLoader.getInstance().displayImage(uri, imageView, getDynamicOptions(), null, null);
    }


    public void displayMediumDynamicImage(Context context, String uri, ImageView imageView) {
        // The suffix is joined by string concatenation: "u" becomes "u-medium". Even a null or
        // empty uri therefore reaches the loader as non-empty text ("null-medium" or "-medium"),
        // so the empty-URI placeholder is not used.
        ImageLoader.getInstance().displayImage(uri + MEDIUM, imageView, getDynamicOptions(), null, null);
    }

    public void displayBigDynamicImage(Context context, String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri + BIG, imageView, getDynamicOptions(), null, null);
    }

    public void displayMediumHeadImage(Context context, String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri + MEDIUM, imageView, getHeaderOptions(), null, null);
    }

    public void displaySmallTeamImage(Context context, String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri + SMALL, imageView, getTeamOptions(), null, null);
    }

    public void displaySmallHeadImage(Context context, String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri + SMALL, imageView, getHeaderOptions(), null, null);
    }

    public void displayPeopleBgImage(Context context, String uri, ImageView imageView) {
        // Uses the people background placeholder and the URI unchanged, with no size suffix.
        ImageLoader.getInstance().displayImage(uri, imageView, getPeopleBgOptions(), null, null);
    }

    public void displaySmallImage(Context context, String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri + SMALL, imageView, getImageOptions(), null, null);
    }

    /**
     * 获取ImageLoader生成的缓存对象
     *
     * @param imageUri
     * @return
     */
    public Bitmap getCacheImageUri(String imageUri) {
        // Looks up the memory cache with the given string as the key and returns the stored
        // Bitmap, or null when nothing is stored under it.
        return ImageLoader.getInstance().getMemoryCache().get(imageUri);
    }


    public File getCacheImageFile(String imageUri) {
        // Asks the configured disk cache for the file it maps to this URI.
        return ImageLoader.getInstance().getDiskCache().get(imageUri);
    }

    public int getDynamicImageWidth(Activity context) {
        return Tools.getMetricViewWidth(context, 1);
    }


    /**
     * Bitmap到Byte
     *
     * @param bitmap
     * @return
     */
    public byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output. The whole
        // compressed image is held in memory, and a null bitmap throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    public DisplayImageOptions getImageOptions() {
        // Each getter builds its options once and stores them in a field. One drawable serves as
        // the placeholder for empty URIs, failed loads and loading. Images are cached in memory
        // and on disk, EXIF orientation is honoured, and decoding uses RGB_565, two bytes per
        // pixel with no alpha channel.
        if (imageOptions == null) {
            imageOptions = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.icon_default_small_img)
                    .showImageOnFail(R.drawable.icon_default_small_img)
                    .showImageOnLoading(R.drawable.icon_default_small_img)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return imageOptions;
    }

    public DisplayImageOptions getTeamOptions() {
        if (teamOptions == null) {
            teamOptions = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.icon_team_default_logo)
                    .showImageOnFail(R.drawable.icon_team_default_logo)
                    .showImageOnLoading(R.drawable.icon_team_default_logo)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return teamOptions;
    }

    public DisplayImageOptions getNewsOptions() {
        if (newsOptions == null) {
            newsOptions = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.new_default_img)
                    .showImageOnFail(R.drawable.new_default_img)
                    .showImageOnLoading(R.drawable.new_default_img)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return newsOptions;
    }

    public DisplayImageOptions getHeaderOptions() {
        if (headerOptions == null) {
            headerOptions = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.icon_me_contact_photo)
                    .showImageOnFail(R.drawable.icon_me_contact_photo)
                    .showImageOnLoading(R.drawable.icon_me_contact_photo)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return headerOptions;
    }


    public DisplayImageOptions getDynamicOptions() {
        if (dynamicOptions == null) {
            dynamicOptions = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.icon_find_people_detail_bg)
                    .showImageOnFail(R.drawable.icon_find_people_detail_bg)
                    .showImageOnLoading(R.drawable.icon_find_people_detail_bg)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return dynamicOptions;
    }

    public DisplayImageOptions getPeopleBgOptions() {
        if (peopleBgOptions == null) {
            peopleBgOptions = new DisplayImageOptions.Builder()
                    .considerExifParams(true)
                    .showImageForEmptyUri(R.drawable.icon_find_people_detail_default_bg)
                    .showImageOnFail(R.drawable.icon_find_people_detail_default_bg)
                    .showImageOnLoading(R.drawable.icon_find_people_detail_default_bg)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return peopleBgOptions;
    }

    /**
     * 判断当前手机所处的网络是否为wifi
     *
     * @param context
     * @return
     */
    public boolean isWifi(Context context) {
        boolean wifi = false;
        ConnectivityManager m = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = m.getActiveNetworkInfo();
        // No active network counts as not Wi-Fi.
        if (netInfo == null) {
            return wifi;
        } else {
            int type = netInfo.getType();
            // Only TYPE_WIFI yields true; mobile and every other type, such as Ethernet, leave the
            // initial false.
            if (type == ConnectivityManager.TYPE_MOBILE) {
                wifi = false;
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                wifi = true;
            }
            return wifi;
        }
    }
}
