/*
 * Bottom-sheet dialog that lets the user pick one of two preset backend addresses for HttpConfig,
 * or cancel. The constructor sets the layout first, then the window parameters, then the click
 * handlers. Each server option dismisses the dialog and then stores its address.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.garvolix.practice.R;
import com.garvolix.practice.network.base.HttpConfig;

/**
 * 后台服务地址对话框
 * 
 */
public class ServerAddressDialog extends Dialog {

    public ServerAddressDialog(Context context) {
        super(context);
        // The layout must be set before initContentView runs, because findViewById would otherwise
        // return null and the click setup would fail.
        setContentView(R.layout.dialog_server_address_layout);
        initWindowParams();
        initContentView();
    }

    private void initWindowParams() {
        // 设置窗口
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PhotoStyle);
        // The width fills the screen and the height follows the content, so the dialog sits as a
        // strip along the bottom.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private void initContentView() {
        findViewById(R.id.tv_within_server).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // 内网服务器
                HttpConfig.getInstance().setServerAddress("http://203.0.113.10:8088/tsh/app/");
            }
        });

        findViewById(R.id.tv_outer_server).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // 外网服务器
                HttpConfig.getInstance().setServerAddress("http://www.server.example:8088/tsh/app/");
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves the current server address in
                // HttpConfig unchanged.
                dismiss();
            }
        });
    }
}
