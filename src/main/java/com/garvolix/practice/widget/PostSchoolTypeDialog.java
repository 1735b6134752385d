/*
 * Shows a non-cancelable centered dialog with a title, a text field and confirm and cancel
 * buttons, and collects one piece of text input. The constructor inflates the layout, sets the
 * window properties and wires the buttons. Confirm rejects input that StringUtils.isEmpty flags:
 * it shows the hint resource given to show(int) as a toast and keeps the dialog open. Otherwise it
 * dismisses the dialog and passes the text to the listener. Cancel always dismisses the dialog and
 * notifies the listener if one is set.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;

/**
 * 
 * 岗位或院校的创建提示对话框
 * 
 * 
 */
public class PostSchoolTypeDialog extends Dialog {

	/** 确定按钮 */
	private Button bt_confirm;
	/** 取消按钮 */
	private Button bt_cancel;
	/** 内容显示视图 */
	private LinearLayout ll_dialog_content;
	/** 输入框 */
	private EditText input_et;

	private TextView titleTV;

	private OnConfirmListener onConfirmListener;

	/**
	 * Kept only for the toast in the confirm handler.
	 */
	private Context context;

	/**
	 * Hint resource stored by show(int); it is used both as the field hint and as the toast text
	 * for empty input.
	 */
	private int inputHintRes;

	/**
	 * 提示弹出框监听事件
	 * 
	 */
	public interface OnConfirmListener {
		/** 确定的操作 */
		void onConfirm(String inputContent);

		/** 取消的操作 */
		void onCancel();
	}

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	public PostSchoolTypeDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.dialog_post_school_type);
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
		setCancelable(false);
	}

	/**
	 * 初始化视图
	 */
	private void initContentView() {
		ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);
		titleTV = (TextView) findViewById(R.id.tv_hint_title);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (null != onConfirmListener) {
					onConfirmListener.onCancel();
				}
			}
		});
		bt_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String intput = input_et.getText().toString();
				// 检测输入内容的有效性
				if (StringUtils.isEmpty(intput)) {
					// Returning here keeps the dialog open so the user can correct the input.
					ToastUtil.show(context, inputHintRes);
					return;
				}
				// The dialog closes before onConfirm runs, so the listener sees it already
				// dismissed.
				dismiss();
				if (null != onConfirmListener) {
					onConfirmListener.onConfirm(intput);
				}
			}
		});
		// Looked up after the listeners are created, which works because the confirm handler only
		// reads the field when it is clicked.
		input_et = (EditText) findViewById(R.id.input_et);
	}

	/**
	 * 设置取消按钮显示的文字
	 * 
	 * @param textRes
	 */
	public void setCancelText(int textRes) {
		bt_cancel.setText(textRes);
	}

	/**
	 * 设置确认按钮显示的文字
	 * 
	 * @param textRes
	 */
	public void setConfirmText(int textRes) {
		bt_confirm.setText(textRes);
	}

	/**
	 * 
	 * 设置标题的样式对齐方式
	 * 
	 * @param gravity
	 */
	public void setTitleGravity(int gravity) {
		titleTV.setGravity(gravity);
	}

	/**
	 * 
	 * 动态设置内容视图的宽度
	 * 
	 * @param width
	 */
	public void setContentWidth(int width) {
		ViewGroup.LayoutParams layoutParams = ll_dialog_content
				.getLayoutParams();
		layoutParams.width = width;
		ll_dialog_content.setLayoutParams(layoutParams);
	}

	/**
	 * 
	 * 显示提示对话框，并设置提示内容。若不设置则使用默认内容。
	 * 
	 * @param inputHintRes
	 *            输入提醒
	 */
	public void show(int inputHintRes) {
		// show() runs first; the views already exist from the constructor, so setting the hint
		// afterwards still takes effect.
		show();
		this.inputHintRes = inputHintRes;
		// Zero keeps the layout's own hint, and the stored value is still used for the empty-input
		// toast.
		if (inputHintRes != 0) {
			input_et.setHint(inputHintRes);
		}
	}
}
