/*
 * Shows a non-cancelable, centered dialog with three buttons that its comments mark as message
 * verification, landline verification and cancel, and reports the choice to an optional listener.
 * The constructor inflates the layout, then sets up the window, then wires each button. Every
 * button first dismisses the dialog and then, if a listener is set, calls the matching listener
 * method. Callers may narrow the content panel with setContentWidth and open the dialog with
 * showDialog.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;

/**
 * 岗位查看权限
 */
public class PostRemindDialog extends Dialog {

	/** 内容显示视图 */
	private LinearLayout ll_dialog_content;
	/** 短信验证按钮 */
	private TextView approve_message_tv;
	/** 座机验证按钮 */
	private TextView approve_phone_tv;
	/** 取消按钮 */
	private TextView cancel_tv;

	/**
	 * Optional; when null, the buttons still close the dialog but report nothing.
	 */
	private OnPostRemindActionListener onPostRemindActionListener;

	/**
	 * 提示弹出框监听事件
	 * 
	 */
	public interface OnPostRemindActionListener {
		/** 短信验证的操作 */
		void onPostApproveMessage();

		/** 座机验证的操作 */
		void onPostApprovePhone();

		/** 取消的操作 */
		void onCancel();
	}

	public void setOnPostRemindActionListener(
			OnPostRemindActionListener onPostRemindActionListener) {
		this.onPostRemindActionListener = onPostRemindActionListener;
	}

	public PostRemindDialog(Context context) {
		super(context);
		// The content view has to be set before initContentView, because findViewById only
		// searches the inflated layout.
		setContentView(R.layout.dialog_post_remind_layout);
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
		// MATCH_PARENT makes the window span the screen width, and the height wraps the layout.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Not cancelable, so the back key and outside touches leave the dialog open; the three
		// buttons are the only way to close it.
		setCancelable(false);
	}

	/**
	 * 初始化视图
	 */
	private void initContentView() {
		ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);
		approve_message_tv = (TextView) findViewById(R.id.approve_message_tv);
		approve_phone_tv = (TextView) findViewById(R.id.approve_phone_tv);
		cancel_tv = (TextView) findViewById(R.id.cancel_tv);
		approve_message_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissal comes first, so the listener always runs with the dialog already
				// closed.
				dismiss();
				if (null != onPostRemindActionListener) {
					onPostRemindActionListener.onPostApproveMessage();
				}
			}
		});
		approve_phone_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (null != onPostRemindActionListener) {
					onPostRemindActionListener.onPostApprovePhone();
				}
			}
		});
		cancel_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismiss();
				if (null != onPostRemindActionListener) {
					onPostRemindActionListener.onCancel();
				}
			}
		});
	}

	/**
	 * 
	 * 动态设置内容视图的宽度
	 * 
	 * @param width
	 */
	public void setContentWidth(int width) {
		// Reuses the panel's existing layout params so only the width changes; the value is in
		// pixels or a LayoutParams constant such as MATCH_PARENT.
		ViewGroup.LayoutParams layoutParams = ll_dialog_content
				.getLayoutParams();
		layoutParams.width = width;
		ll_dialog_content.setLayoutParams(layoutParams);
	}

	public void showDialog() {
		show();
	}
}
