/*
 * Lets a subclass pick an image by camera or from the album, crop it, and receive the result in
 * onPhotoResult. showPhoto or showPhotoBg records the options and shows a lazily inflated chooser
 * in a pop window. The camera path writes to a fixed file and then starts a crop activity, while
 * the album path goes through ImageSelectActivity. Both routes return under REQUEST_OF_SELECT, and
 * the cropped Bitmap is read from ClipImageCache, not from the result intent.
 */
package com.garvolix.practice.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.clip.ClipImageCache;
import com.garvolix.practice.views.clip.ClipPictureActivity;
import com.garvolix.practice.views.clip.ImageSelectActivity;
import com.garvolix.practice.views.clip.bg.BgClipPictureActivity;

import java.io.File;

/**
 * 图片选择Fragment：拍照或从相册选取，裁剪后回调onPhotoResult
 */
@SuppressLint("InflateParams")
public abstract class PhotoFragment extends AnimationFragment {
    /** 通过照相取图片 **/
    private static final int REQUEST_OF_CAMERA = 1000;
    /** 返回裁剪图片 **/
    private static final int REQUEST_OF_SELECT = 1002;

    /** 拍照保存的路径 **/
    private static final String imageFilePath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/my.jpg";

    /**
     * Inflated on first use and reused, so the click listeners are attached once.
     */
    private View photoView;
    private boolean isHeader;
    private boolean isBg;
    /**
     * The crop aspect defaults to 1:1; showPhoto leaves these as the last showPhotoBg call set
     * them.
     */
    private int scaleWidth = 1;
    private int scaleHeight = 1;

    /**
     * 选取图片
     *
     * @param isHeader 是否头像
     */
    public void showPhoto(boolean isHeader) {
        this.isHeader = isHeader;
        // Clears any earlier background request so the camera path picks ClipPictureActivity, not
        // BgClipPictureActivity.
        this.isBg = false;
        showPhotoView();
    }

    /**
     * 选取背景图片
     *
     * @param isBg        是否按比例裁剪的背景图
     * @param scaleWidth  裁剪宽度比例
     * @param scaleHeight 裁剪高度比例
     */
    public void showPhotoBg(boolean isBg, int scaleWidth, int scaleHeight) {
        this.isHeader = false;
        this.isBg = isBg;
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
        showPhotoView();
    }

    private void showPhotoView() {
        if (photoView == null) {
            // Inflated with no parent, which is what the class-level InflateParams suppression
            // covers.
            photoView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_photo_layout, null);
            initView(photoView);
        }
        showPopWindow(photoView);
    }

    private void initView(View view) {
        view.findViewById(R.id.bt_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes to a file under external storage, so without mounted storage
                // only the message is shown.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    openCamera();
                } else {
                    ToastUtil.show(getActivity(), "对不起，请先插入SD卡");
                }
                hidePopWindow();
            }
        });
        view.findViewById(R.id.bt_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /** 打开照相机 */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera save the full image at imageFilePath; onActivityResult
        // reads that fixed path, not the returned data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageFilePath)));
        startActivityForResult(intent, REQUEST_OF_CAMERA);
    }

    /** 打开相册，选中后由相册界面转去裁剪 */
    private void openPhoto() {
        // Started with REQUEST_OF_SELECT, the same code as the crop step, so its reply lands in
        // the crop branch of onActivityResult.
        Intent intent = new Intent(getActivity(), ImageSelectActivity.class);
        intent.putExtra("isBg", isBg);
        intent.putExtra("scale_width", scaleWidth);
        intent.putExtra("scale_height", scaleHeight);
        startActivityForResult(intent, REQUEST_OF_SELECT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera returns another result code and falls through both branches with
        // nothing done.
        if (requestCode == REQUEST_OF_CAMERA && resultCode == Activity.RESULT_OK) {
            // 拍照后裁剪
            Intent intent = new Intent(getActivity(), isBg ? BgClipPictureActivity.class : ClipPictureActivity.class);
            // Extra keys are plain strings that the crop activities must read under the same
            // names; header is false whenever showPhotoBg set the options.
            intent.putExtra("header", isHeader);
            intent.putExtra("imageCamrea", imageFilePath);
            intent.putExtra("type", ClipPictureActivity.Type.Camara.name());
            intent.putExtra("scale_width", scaleWidth);
            intent.putExtra("scale_height", scaleHeight);
            // The crop step reuses REQUEST_OF_SELECT, so camera and album replies end in the same
            // branch below.
            startActivityForResult(intent, REQUEST_OF_SELECT);
        } else if (requestCode == REQUEST_OF_SELECT && resultCode == ClipPictureActivity.RESULT_CLIP) {
            // 裁剪结果在ClipImageCache中
            if (ClipImageCache.getInstance().getBitmap() != null) {
                // Reached only for REQUEST_OF_SELECT with RESULT_CLIP and a non-null cached
                // bitmap; imagePath is always passed as null.
                onPhotoResult(ClipImageCache.getInstance().getBitmap(), null);
            }
        }
    }

    /**
     * 返回选择的图片
     *
     * @param bitmap    位图
     * @param imagePath 图片路径
     */
    public abstract void onPhotoResult(Bitmap bitmap, String imagePath);
}
