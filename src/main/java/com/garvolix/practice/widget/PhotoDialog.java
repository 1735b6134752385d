/*
 * Bottom sheet dialog with camera, album and cancel buttons that starts an image capture or image
 * picker activity for result and then closes. The context passed in must be a FragmentActivity,
 * because each start goes through that activity and its result comes back there under request code
 * 1000 for camera, 5000 for multi-select or 2000 for single select. The camera path chosen at
 * launch is kept so the caller can read it back through getImagePath after the result arrives.
 * setMultiSelect, setChat and setMax_select_num only affect the next album launch.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.FileUtils;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.clip.ImageMultiSelectActivity;
import com.garvolix.practice.views.clip.ImageSelectActivity;

import java.io.File;

public class PhotoDialog extends Dialog implements View.OnClickListener {

    /**
     * Absolute path of the last camera output file; empty until openCamera runs.
     */
    private String mImgPath = "";

    private Context mContext;

    private boolean isChat = true;

    /**
     * Name from createFileName, used by getImagePath when mImgPath is empty.
     */
    private String fileName = "";

    private boolean isMultiSelect = false;

    /**
     * Limit passed to the multi-select screen, 9 unless changed.
     */
    private int max_select_num = 9;

    public PhotoDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public void setChat(boolean isChat) {
        this.isChat = isChat;
    }

    public void setMax_select_num(int max_select_num) {
        this.max_select_num = max_select_num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is built in onCreate, so the buttons exist only once the dialog has been shown.
        setContentView(R.layout.fragment_photo_layout);
        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.icon_transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PhotoStyle);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        findViewById(R.id.bt_camera).setOnClickListener(this);
        findViewById(R.id.bt_album).setOnClickListener(this);
        findViewById(R.id.bt_cancel).setOnClickListener(this);
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is created first, so mImgPath and fileName describe the same file before
        // the capture starts.
        File file = FileUtils.getCameraPicFile(createFileName());
        mImgPath = file.getAbsolutePath();
        // The capture app writes its picture to this file URI, which is why the path is stored
        // above.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        ((FragmentActivity) mContext).startActivityForResult(intent, 1000);
    }

    public void openPhoto() {
        if (isMultiSelect) {
            Intent i = new Intent();
            i.setClass(mContext, ImageMultiSelectActivity.class);
            // Multi-select uses request code 5000 and the max_select_num extra; single select uses
            // 2000 and the isChat flag.
            i.putExtra("max_select_num", max_select_num);
            ((FragmentActivity) mContext).startActivityForResult(i, 5000);
        } else {
            Intent i = new Intent(mContext, ImageSelectActivity.class);
            i.putExtra("isChat", isChat);
            ((FragmentActivity) mContext).startActivityForResult(i, 2000);
        }
    }

    public String getImagePath() {
        // With no stored path, the path is rebuilt from fileName through
        // FileUtils.getCameraPicFile.
        return !StringUtils.isEmpty(mImgPath) ? mImgPath : FileUtils.getCameraPicFile(fileName).getAbsolutePath();
    }

    private String createFileName() {
        // Names are camara_ followed by the current time in milliseconds, so launches in different
        // milliseconds get distinct files.
        fileName = "camara_".concat(String.valueOf(System.currentTimeMillis()));
        return fileName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_cancel:
                dismiss();
                break;
            case R.id.bt_camera:
                // Each action launches its activity and then closes the dialog.
                openCamera();
                dismiss();
                break;
            case R.id.bt_album:
                openPhoto();
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
