/*
 * Centred dialog with three actions, change company, change post and cancel, each of which closes
 * the dialog and then calls the matching OnPostChangeActionListener method if one is set. Layout
 * and click handlers are set up in the constructor, so setContentWidth can be called right after
 * construction. The back key and outside touches do not close it, so a button tap is the expected
 * way to close it.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;

public class PostChangeDialog extends Dialog {

    private LinearLayout ll_dialog_content;
    private TextView change_company_tv;
    private TextView change_post_tv;
    private TextView cancel_tv;

    private OnPostChangeActionListener onPostChangeActionListener;

    public void setOnPostChangeActionListener(OnPostChangeActionListener onPostChangeActionListener) {
        this.onPostChangeActionListener = onPostChangeActionListener;
    }

    public PostChangeDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_post_change_layout);
        initWindowParams();
        initContentView();
    }

    private void initWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.PhotoStyle);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With cancel off, neither back nor a tap outside closes the dialog, and onCancel is
        // reached only through the cancel button.
        setCancelable(false);
    }

    private void initContentView() {
        ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);
        change_company_tv = (TextView) findViewById(R.id.change_company_tv);
        change_post_tv = (TextView) findViewById(R.id.change_post_tv);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);

        change_company_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the callback in each of the three handlers.
                dismiss();
                if (onPostChangeActionListener != null) {
                    onPostChangeActionListener.onChangeCompany();
                }
            }
        });
        change_post_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (onPostChangeActionListener != null) {
                    onPostChangeActionListener.onChangePost();
                }
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onPostChangeActionListener != null) {
                    onPostChangeActionListener.onCancel();
                }
            }
        });

    }

    /**
     * Sets the content container's width in pixels through its existing layout params; the
     * container is found in the constructor, so this works on any built instance.
     */
    public void setContentWidth(int width) {
        ViewGroup.LayoutParams layoutParams = ll_dialog_content.getLayoutParams();
        layoutParams.width = width;
        ll_dialog_content.setLayoutParams(layoutParams);
    }

    /**
     * Equivalent to calling show.
     */
    public void showDialog() {
        this.show();
    }

    public interface OnPostChangeActionListener {
        void onChangeCompany();

        void onChangePost();

        void onCancel();
    }
}
