/*
 * Shows a progress dialog through a DialogFragment: show stores the text resource and then lets
 * onCreateDialog build a ProgressDialog with it. The inner dialog can also be used on its own
 * through its show(int).
 */
package com.garvolix.practice.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.garvolix.practice.R;

/**
 * 加载提示框（Fragment形式）
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * Kept in a plain field, not in the arguments bundle, so a dialog the system recreates gets 0
     * and shows the layout's default text.
     */
    private int textRes;

    /**
     * 显示提示框
     *
     * @param manager FragmentManager
     * @param textRes 提示文字
     */
    public void show(FragmentManager manager, int textRes) {
        this.textRes = textRes;
        // Tagged with the simple class name, so every instance uses the same tag.
        show(manager, ProgressDialogFragment.class.getSimpleName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTextRes(textRes);
        return progressDialog;
    }

    /**
     * 加载提示框
     */
    public static class ProgressDialog extends Dialog {

        private TextView contentTV;

        public ProgressDialog(Context context) {
            super(context, R.style.MyDialogStyle);
            setContentView(R.layout.fragment_progress_dialog_layout);
            contentTV = (TextView) findViewById(R.id.tv_content);
            // Only outside touches are blocked; the dialog's cancelable flag is not changed here.
            setCanceledOnTouchOutside(false);
        }

        /** 设置提示文字，0为布局中的默认文字 */
        public void setTextRes(int textRes) {
            if (textRes != 0) {
                contentTV.setText(textRes);
            }
        }

        /** 显示并设置提示文字 */
        public void show(int textRes) {
            setTextRes(textRes);
            show();
        }
    }
}
