/*
 * Modal message dialog with confirm and cancel buttons. Its layout is built in the constructor, so
 * the text, width and button setters work before it is first shown. The show and showBtn overloads
 * display the dialog and then fill in the message and title, and showBtn also decides whether the
 * cancel button appears. Either button closes the dialog before reporting the choice to the
 * confirm listener.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.StringUtils;

/**
 * 自定义弹出框
 *
 */
public class HintDialog extends Dialog {

	private TextView titleTV;
	private TextView hintTV;
	private LinearLayout ll_dialog_content;
	private Button bt_cancel;
	private Button bt_confirm;

	private OnConfirmListener onConfirmListener;

	public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
		this.onConfirmListener = onConfirmListener;
	}

	public HintDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_hint_layout);
		initWindowParams();
		initContentView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.PhotoStyle);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Back presses and outside touches do not close the dialog; only the two buttons do.
		setCancelable(false);
	}

	private void initContentView() {
		ll_dialog_content = (LinearLayout) findViewById(R.id.ll_dialog_content);
		hintTV = (TextView) findViewById(R.id.tv_hint_content);
		titleTV = (TextView) findViewById(R.id.tv_hint_title);
		bt_cancel = (Button) findViewById(R.id.bt_cancel);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes first, then reports; with no listener the button only closes the dialog.
				dismiss();
				if (onConfirmListener != null) {
					onConfirmListener.onCancel();
				}
			}
		});
		bt_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
				if (onConfirmListener != null) {
					onConfirmListener.onConfirm();
				}
			}
		});
	}

	/**
	 * 修改 取消 显示文字
	 * @param textRes
     */
	public void setCancelText(int textRes){
		bt_cancel.setText(textRes);
	}

	/**
	 * 修改 确定 显示文字
	 * @param textRes
     */
	public void setConfirmText(int textRes){
		bt_confirm.setText(textRes);
	}

	/**
	 * 设置文字对齐显示方式(标题)
	 * @param gravity
     */
	public void setTitleGravity(int gravity){
		titleTV.setGravity(gravity);
	}

	/**
	 * 修改内容宽度
	 * @param width
	 */
	public void setContentWidth(int width) {
		// Edits the current layout params in place. The width is in pixels or a LayoutParams
		// constant such as MATCH_PARENT.
		ViewGroup.LayoutParams params = ll_dialog_content.getLayoutParams();
		params.width = width;
		ll_dialog_content.setLayoutParams(params);
	}

	/**
	 * An empty content string leaves the message from the layout or from an earlier call
	 * unchanged. When the title is visible, a title id of 0 falls back to tips_text.
	 */
	public void show(String content, int hintTitleId, Boolean isShow) {
		show();
		if (!StringUtils.isEmpty(content)) {
			hintTV.setText(content);
		}
		if (isShow) {
			titleTV.setVisibility(View.VISIBLE);
			if (hintTitleId != 0) {
				titleTV.setText(hintTitleId);
			} else {
				titleTV.setText(R.string.tips_text);
			}
		} else {
			titleTV.setVisibility(View.GONE);
		}
	}

	/**
	 * Same as the string overload, except that a content id of 0 keeps the current message.
	 */
	public void show(int contentId, int hintTitleId, Boolean isShow) {
		show();
		if (0 != contentId) {
			hintTV.setText(contentId);
		}
		if (isShow) {
			titleTV.setVisibility(View.VISIBLE);
			if (hintTitleId != 0) {
				titleTV.setText(hintTitleId);
			} else {
				titleTV.setText(R.string.tips_text);
			}
		} else {
			titleTV.setVisibility(View.GONE);
		}
	}

	public void showBtn(String content, int hintTitleId, Boolean isShow, boolean isCancle) {
		show();
		if (!StringUtils.isEmpty(content)) {
			hintTV.setText(content);
		}
		if (isShow) {
			titleTV.setVisibility(View.VISIBLE);
			if (hintTitleId != 0) {
				titleTV.setText(hintTitleId);
			} else {
				titleTV.setText(R.string.tips_text);
			}
		} else {
			titleTV.setVisibility(View.GONE);
		}
		// The show overloads never reset cancel visibility, so after showBtn(..., false) a later
		// show(...) still has no cancel button.
		if (isCancle) {
			bt_cancel.setVisibility(View.VISIBLE);
		} else {
			bt_cancel.setVisibility(View.GONE);
		}
	}

	/**
	 * Resource-id form of showBtn; a content id of 0 keeps the current message.
	 */
	public void showBtn(int contentId, int hintTitleId, Boolean isShow, boolean isCancle) {
		show();
		if (0 != contentId) {
			hintTV.setText(contentId);
		}
		if (isShow) {
			titleTV.setVisibility(View.VISIBLE);
			if (hintTitleId != 0) {
				titleTV.setText(hintTitleId);
			} else {
				titleTV.setText(R.string.tips_text);
			}
		} else {
			titleTV.setVisibility(View.GONE);
		}
		if (isCancle) {
			bt_cancel.setVisibility(View.VISIBLE);
		} else {
			bt_cancel.setVisibility(View.GONE);
		}
	}

	public interface OnConfirmListener {
		void onConfirm();

		void onCancel();
	}
}
