/*
 * Dialog for typing a new label. It caps input at five characters, and it rejects empty or
 * already-present labels with a toast while leaving the dialog open. Otherwise it hands the text
 * to the add listener and closes. The list of existing labels must be set before confirm is
 * pressed for duplicates to be caught; with no list, every non-empty label is accepted.
 */
package com.garvolix.practice.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.ToastUtil;

import java.util.List;

/**
 * 添加标签弹出
 *
 */
public class AddLabelDialog extends Dialog {
	/**
	 * Maximum label length, read once when the input filter is installed in onCreate.
	 */
	private int count = 5;
	private String selectedContent;

	private List<String> labels;

	private EditText labelET;

	private OnAddListener onAddListener;

	public void setLabels(List<String> labels) {
		this.labels = labels;
	}

	public String getSelectedContent() {
		return selectedContent;
	}

	public void setSelectedContent(String selectedContent) {
		this.selectedContent = selectedContent;
	}

	public void setOnAddListener(OnAddListener onAddListener) {
		this.onAddListener = onAddListener;
	}

	public AddLabelDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_add_label_layout);
		initWindowParams();
		initContentView();
	}

	private void initWindowParams() {
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.photo_transparent);
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	private void initContentView() {
		labelET = (EditText) findViewById(R.id.et_label);
		labelET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(count) });
		findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String label = labelET.getText().toString();
				// Only a zero-length string counts as empty, so a label made only of spaces passes
				// this check.
				if (TextUtils.isEmpty(label)) {
					ToastUtil.show(getContext(), R.string.add_tags_hint_text);
					return;
				} else if (isExist()) {
					ToastUtil.show(getContext(), R.string.add_tags_exist_text);
					return;
				}
				// Without a listener the label is discarded, but the dialog still closes.
				if (onAddListener != null) {
					onAddListener.onAdd(label);
				}
				dismiss();
			}
		});
	}

	/**
	 * Each existing label must match the current input exactly, case included; for example "Work"
	 * does not match "work".
	 */
	private boolean isExist() {
		if (labels != null) {
			for (String label : labels) {
				if (label.equals(labelET.getText().toString())) {
					return true;
				}
			}
		}
		return false;
	}
	public interface OnAddListener {
		void onAdd(String label);
	}
}
