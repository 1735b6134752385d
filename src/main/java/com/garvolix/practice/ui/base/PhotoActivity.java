/*
 * Base activity for getting an image from the camera or an in-app image picker, cropping it and
 * handing the bitmap to onPhotoResult. showPhoto shows a bottom popup with camera, album and
 * cancel buttons. Camera output goes to one fixed external-storage file, and both routes lead to
 * ClipPictureActivity under REQUEST_OF_SELECT. When the cropper returns RESULT_CLIP, the bitmap is
 * read from the shared ClipImageCache. mPopWindow is cleared on dismiss, so showing while a popup
 * is open only closes it.
 */
package com.garvolix.practice.ui.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.clip.ClipImageCache;
import com.garvolix.practice.views.clip.ClipPictureActivity;
import com.garvolix.practice.views.clip.ImageSelectActivity;

import java.io.File;

/**
 * 头像选择Activity类
 *
 */
@SuppressLint("InflateParams")
public abstract class PhotoActivity extends BaseActivity implements ImageCroppingFragment.OnImageCroppingListener {
    /** 通过照相取图片 **/
    private static final int REQUEST_OF_CAMERA = 1000;
    /** 从图库选取图片 **/
    private static final int REQUEST_OF_PHOTO = 1001;
    /** 返回裁剪图片 **/
    public static final int REQUEST_OF_SELECT = 1002;

    /**
     * Fixed camera output path, computed once when the class loads; every capture overwrites the
     * same file.
     */
    private static final String imageFilePath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/my.jpg";

    /**
     * Popup content, inflated on the first showPhoto call and reused afterwards.
     */
    private View photoView;
    private PopupWindow mPopWindow;
    private String mImageName;
    /**
     * Passed to onPhotoResult as imagePath alongside each bitmap.
     */
    private String photoPicture;
    /**
     * Sent to the cropper as the "header" extra; each showPhoto call sets it.
     */
    private boolean isHeader;

    /**
     * 选载图片
     *
     */
    public void showPhoto() {
        showPhoto(false);
    }

    /**
     * 选载图片
     *
     */
    public void showPhoto(boolean isHeader) {
        // Stored before the popup shows, so the later crop request uses this call's value.
        this.isHeader = isHeader;
        if (photoView == null) {
            photoView = LayoutInflater.from(this).inflate(R.layout.fragment_photo_layout, null);
            initView(photoView);
        }
        showPopWindow(photoView);
    }

    /**
     * 初始化控件
     *
     * @param view view对象
     */
    private void initView(View view) {
        view.findViewById(R.id.bt_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs mounted external storage because its output goes to
                // imageFilePath; otherwise a toast is shown. The popup is hidden in both cases.
                if (isSdCardExist()) {
                    openCamera();
                } else {
                    ToastUtil.show(PhotoActivity.this, "对不起，请先插入SD卡");
                }
                hidePopWindow();
            }
        });
        view.findViewById(R.id.bt_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album opens ImageSelectActivity under REQUEST_OF_SELECT, so its result is
                // handled like a crop result.
                openPhoto();
                hidePopWindow();
            }
        });
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopWindow();
            }
        });
    }

    /**
     * 判断SD卡是否正常插入
     *
     * @return 是否存在
     */
    public boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
    }

    /**
     * 打开照相机
     */
    public void openCamera() {
        File imgPath = new File(imageFilePath);
        Uri imageFileUri = Uri.fromFile(imgPath);

        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // EXTRA_OUTPUT makes the camera write the full image to imageFilePath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                imageFileUri);
        startActivityForResult(intent,
                REQUEST_OF_CAMERA);
    }

    /**
     * 打开相册
     */
    public void openPhoto() {
        Intent intent = new Intent(this, ImageSelectActivity.class);
        startActivityForResult(intent, REQUEST_OF_SELECT);
    }

    /**
     * 获得文件名声
     *
     * @return 文件名称
     */
    private String getImageName() {
        // Creates the name on first use and caches it, so later calls return the same name, for
        // example "camara_123456", until mImageName is cleared.
        if (StringUtils.isEmpty(mImageName))
            mImageName = createFileName();
        return mImageName;
    }

    /**
     * 创建文件名
     *
     * @return 文件名称
     */
    private String createFileName() {
        return "camara_".concat(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 处理裁剪图片回调
     */
    @Override
    public void onImageCroppingResult(Bitmap bitmap) {
        // A null bitmap from the cropping fragment is ignored.
        if (bitmap != null) {
            onPhotoResult(bitmap, photoPicture);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from the photo or camera request is forwarded to the cropper together with
        // the returned intent.
        if (requestCode == REQUEST_OF_PHOTO && resultCode == RESULT_OK) {//相册
            startPhotoZoom(data);
        } else if (requestCode == REQUEST_OF_CAMERA && resultCode == RESULT_OK) {//相机
            startPhotoZoom(data);
        } else if (requestCode == REQUEST_OF_SELECT && resultCode == ClipPictureActivity.RESULT_CLIP) {
            if (ClipImageCache.getInstance().getBitmap() != null) {
                onPhotoResult(ClipImageCache.getInstance().getBitmap(), photoPicture);
            }
        }
        // Called after this handling, so the base activity still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 文件路径
     *
     * @return 路径
     */
    private String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        return sdDir.toString();
    }

    /**
     * 获取文件
     *
     * @param fileName 文件名称
     * @return 文件
     */
    private File getCameraPicFile(String fileName) {
        TextUtils.isEmpty(fileName);
        return new File(getSDPath() + "/" + fileName);
    }

    /**
     * 调用系统裁剪照片
     *
     * @param path 裁剪路径
     */
    private void startPhotoZoom(String path) {
        // Opens the cropper with the image path under "imageCamrea", the header flag and the
        // Camara type name.
        Intent intent = new Intent(this, ClipPictureActivity.class);
        intent.putExtra("header", isHeader);//是否头像裁剪
        intent.putExtra("imageCamrea", path);//裁剪返回路径

        intent.putExtra("type", ClipPictureActivity.Type.Camara.name());
        startActivityForResult(intent, REQUEST_OF_SELECT);
    }

    /**
     * 调用系统裁剪照片
     *
     * @param data 数据
     */
    private void startPhotoZoom(Intent data) {
        // When the result carries no intent, as can happen when the camera wrote to EXTRA_OUTPUT,
        // a new intent points the cropper at imageFilePath.
        if (data == null) {
            data = new Intent();
            data.putExtra("imageCamrea", imageFilePath);
        }
        // The returned intent is reused, so its extras reach the cropper; setClass only changes
        // the target.
        data.setClass(this, ClipPictureActivity.class);
        data.putExtra("header", isHeader);
        data.putExtra("type", ClipPictureActivity.Type.Camara.name());
        startActivityForResult(data, REQUEST_OF_SELECT);
    }


    /**
     * 抽象方法，返回选择图片对象
     *
     * @param bitmap    位图
     * @param imagePath 头像文件路径
     */
    public abstract void onPhotoResult(Bitmap bitmap, String imagePath);

    /**
     * 显示PopWindow
     *
     * @param v 弹窗内容
     */
    protected void showPopWindow(View v) {
        // Toggles: an open popup is only dismissed, and otherwise a new one is anchored at the
        // bottom of the window's decor view.
        if (!hidePopWindow()) {
            initPopWindow(v, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 显示PopWindow
     *
     * @param v      父布局
     * @param height 高度
     */
    protected void showPopWindow(View v, int height) {
        if (!hidePopWindow()) {
            initPopWindow(v, height);
            // Unlike the one-argument form, this anchors the popup on v itself and uses the given
            // height.
            mPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 更新PopWindow
     */
    protected void update() {
        // Moves the popup to x 0, y 400; -1 keeps the current width. It must only be called while
        // mPopWindow exists.
        mPopWindow.update(0, 400, -1, -2);
    }

    /**
     * 隐藏PopWindow
     *
     * @return 是否显示
     */
    protected boolean hidePopWindow() {
        // Dismisses and drops the popup. The result tells callers whether a popup was actually
        // closed.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化PopupWindow
     *
     * @param view   视图
     * @param height 高度
     */
    private void initPopWindow(View view, int height) {
        // Focusable, so the popup takes key events. Outside touch together with a background
        // drawable lets a tap outside dismiss it.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        mPopWindow.setAnimationStyle(R.style.PopAnimationFade);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_transparent));
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only when it actually closed a popup; otherwise it goes on to
                // the activity.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && hidePopWindow()) {
                    return true;
                }
                return false;
            }
        });
    }

}
