/*
 * Shows a non-cancelable centered dialog with a message and a single confirm button. The
 * constructor inflates the layout and wires the button, which dismisses the dialog and then calls
 * the optional listener. show(int) opens the dialog and can replace the message.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garvolix.practice.R;

public class SignSucDialog extends Dialog {

	private TextView hintTV;

	/**
	 * Optional; without it, the confirm button just closes the dialog.
	 */
	private OnConfirmListener onConfirmListener;
	
	/**
	 * 提示弹出框监听事件
	 * 
	 */
	public interface OnConfirmListener {
		/** 确定的操作 */
		void onConfirm();
	}

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}
	
	public SignSucDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_sign_layout);
		initWindowParams();
		initContentView();
	}

	/**
	 * 初始window属性
	 */
	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.PhotoStyle);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Not cancelable, so the back key and outside touches leave the dialog open; only the
		// confirm button closes it.
		setCancelable(false);
	}

	/**
	 * 初始化视图
	 */
	private void initContentView() {
		hintTV = (TextView) findViewById(R.id.tv_hint_content);
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (null != onConfirmListener) {
					onConfirmListener.onConfirm();
				}
			}
		});
	}

	/**
	 * 显示提示对话框，并设置提示内容。若不设置则使用默认内容。
	 * @param hintRes 提示内容
	 */
	public void show(int hintRes){
		show();
		// Zero keeps the layout's message. The text is set after show() and still takes effect,
		// because the views exist from the constructor.
		if (hintRes != 0) {
			hintTV.setText(hintRes);
		}
	}
}
