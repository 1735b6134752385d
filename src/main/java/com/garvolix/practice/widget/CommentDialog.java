/*
 * Bottom-anchored comment input dialog. The send button rejects blank input with a toast.
 * Otherwise it closes the dialog, clears the field and passes the typed text to the comment
 * listener. A hint set through setHintText is applied each time the dialog is shown.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.ToastUtil;

/**
 * 自定义评论对话框.
 * <p/>
 *
 */
public class CommentDialog extends Dialog {
    private EditText contentET;

    private OnCommentListener onCommentListener;

    private String hintText;

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.onCommentListener = onCommentListener;
    }


    public CommentDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_layout);
        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PhotoStyle);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void initView() {
        contentET = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.bt_voice).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String content = contentET.getText().toString();
                // Blankness is judged on the trimmed text, but the listener receives the untrimmed
                // text. Input made only of whitespace is wiped from the field.
                if (TextUtils.isEmpty(content.trim())) {
                	contentET.setText("");
                	ToastUtil.show(getContext(), R.string.comment_hint_text);
                } else if (onCommentListener != null) {
					dismiss();
					contentET.setText("");
                    onCommentListener.onComment(content);
                }
            }
        });
    }

    /**
     * The hint is applied after super.show() because the first show() runs onCreate, which creates
     * contentET. Setting it before that would find the field still null.
     */
    @Override
    public void show() {
        super.show();
        if (!TextUtils.isEmpty(hintText)) {
            contentET.setHint(hintText);
        }
    }

    public interface OnCommentListener {
        void onComment(String content);
    }
}
