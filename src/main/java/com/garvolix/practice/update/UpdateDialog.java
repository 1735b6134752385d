/*
 * Update prompt dialog: a centred, full-width window with a title, a hint text and cancel and
 * confirm buttons, all inflated and looked up in the constructor. Each button dismisses the dialog
 * first, then notifies the optional OnConfirmListener. The show and showBtn overloads display the
 * dialog and then fill it from a string or a resource ID; passing an empty string or 0 leaves the
 * current hint text unchanged. Each overload shows or hides the title, using R.string.tips_text
 * when the title ID is 0. Only showBtn changes the cancel button's visibility. The setters for
 * button text, title gravity and width act on views found at construction and can be called any
 * time after it.
 */
package com.garvolix.practice.update;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.StringUtils;

/**
 * 更新提示dialog
 */
public class UpdateDialog extends Dialog {
    /**
     * Container whose width setContentWidth changes.
     */
    private LinearLayout ll_dialog_content;
    private TextView hintTV, titleTV;
    private Button bt_cancel, bt_confirm;
    /**
     * May stay null; the buttons still dismiss the dialog without it.
     */
    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * onConfirm is called only from the confirm button and onCancel only from the cancel button;
     * closing the dialog any other way calls neither.
     */
    public interface OnConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public UpdateDialog(Context context) {
        super(context);
        // Must run before initContentView, because findViewById only finds views once the content
        // is set.
        setContentView(R.layout.dialog_update_layout);
        initWindowParams();
        initContentView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER);
        window.setWindowAnimations(R.style.PhotoStyle);
        // Set after setContentView so the window spans the full screen width and wraps its content
        // height.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initContentView() {
        ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);
        hintTV = (TextView) findViewById(R.id.tv_hint_content);
        titleTV = (TextView) findViewById(R.id.tv_hint_title);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the listener open another dialog or screen
                // without this one still on top.
                dismiss();
                if (onConfirmListener != null){
                    onConfirmListener.onCancel();
                }
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onConfirmListener != null){
                    onConfirmListener.onConfirm();
                }
            }
        });
    }

    /**
     * 设置弹窗取消按钮文字
     * @param stringRES
     */
    public void setCancelText(int stringRES){
        bt_cancel.setText(stringRES);
    }

    /**
     * 设置弹窗确定按钮文字
     * @param stringRES
     */
    public void setConfirmText(int stringRES){
        bt_confirm.setText(stringRES);
    }

    /**
     * 设置标题文字位置（左、中、右）
     * @param gravity lef:android.view.Gravity.LEFT
     *                center:android.view.Gravity.CENTER_HORIZONTAL
     *                right:android.view.Gravity.RIGHT
     */
    public void setTitleGravity(int gravity){
        titleTV.setGravity(gravity);
    }

    /**
     * 设置弹窗宽度
     * @param width
     */
    public void setContentWidth(int width) {
        // Requires the container to already have layout params from the inflated layout; width is
        // in pixels or a LayoutParams constant.
        ViewGroup.LayoutParams params = ll_dialog_content.getLayoutParams();
        params.width = width;
        ll_dialog_content.setLayoutParams(params);
    }

    /**
     * @param hintStr      要显示的内容
     * @param titleStrRES       标题ID，如传递0，将显示默认文字 提示
     */
    public void show(String hintStr, int titleStrRES, Boolean showTitle) {
        // The dialog is shown before its texts are set; the texts change on the already visible
        // window.
        show();

        if (!StringUtils.isEmpty(hintStr)) {
            hintTV.setText(hintStr);
        }

        // showTitle is a Boolean that gets unboxed here, so passing null throws a
        // NullPointerException.
        if (showTitle) {
            titleTV.setVisibility(View.VISIBLE);

            if (titleStrRES != 0) {
                titleTV.setText(titleStrRES);
            } else {
                titleTV.setText(R.string.tips_text);
            }
        } else {
            titleTV.setVisibility(View.GONE);
        }
    }

    /**
     * @param hintStrId      要显示的内容ID
     * @param titleStrId     标题ID，如传递0，将显示默认文字 提示
     */
    public void show(int hintStrId, int titleStrId, Boolean showTitle) {
        show();

        // Resource ID 0 means no hint is given, so the text already in the view is kept.
        if (hintStrId != 0) {
            hintTV.setText(hintStrId);
        }

        if (showTitle) {
            titleTV.setVisibility(View.VISIBLE);

            if (titleStrId != 0) {
                titleTV.setText(titleStrId);
            } else {
                titleTV.setText(R.string.tips_text);
            }
        } else {
            titleTV.setVisibility(View.GONE);
        }
    }


    /**
     * @param hintStr      要显示的内容
     * @param titleStrId       标题ID，如传递0，将显示默认文字 提示
     */
    public void showBtn(String hintStr, int titleStrId, Boolean showTitle, boolean showCancel) {
        show();

        if (!StringUtils.isEmpty(hintStr)) {
            hintTV.setText(hintStr);
        }

        if (showTitle) {
            titleTV.setVisibility(View.VISIBLE);

            if (titleStrId != 0) {
                titleTV.setText(titleStrId);
            } else {
                titleTV.setText(R.string.tips_text);
            }
        } else {
            titleTV.setVisibility(View.GONE);
        }

        // The show overloads never touch this button, so a visibility set here stays until the
        // next showBtn call.
        if (showCancel) {
            bt_cancel.setVisibility(View.VISIBLE);
        } else {
            bt_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * @param hintStrIdId      要显示的内容
     * @param titleStrId       标题ID，如传递0，将显示默认文字 提示
     */
    public void showBtn(int hintStrIdId, int titleStrId, Boolean showTitle, boolean showCancel) {
        show();

        if (hintStrIdId != 0) {
            hintTV.setText(hintStrIdId);
        }

        if (showTitle) {
            titleTV.setVisibility(View.VISIBLE);

            if (titleStrId != 0) {
                titleTV.setText(titleStrId);
            } else {
                titleTV.setText(R.string.tips_text);
            }
        } else {
            titleTV.setVisibility(View.GONE);
        }

        if (showCancel) {
            bt_cancel.setVisibility(View.VISIBLE);
        } else {
            bt_cancel.setVisibility(View.GONE);
        }
    }
}
