/*
 * Multi-line text editor started for a result, with a live character counter of the form
 * "typed/max". The launching intent sets the title, hint, maximum length (count) and starting
 * value. On save, empty text is rejected with a toast. Otherwise the text is returned with the
 * caller's key, resultCode and isEdit flag.
 */
package com.garvolix.practice.ui.main.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.ToastUtil;

@SuppressLint("NewApi")
public class MultiLineEditActivity extends BaseActivity {

	private EditText contentET;
	private TextView countTV;
	/**
	 * The maximum length from the "count" extra. It limits input and is the denominator of the
	 * counter, and 0 means no limit.
	 */
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(onCreateLayout());
		onInitView();
		onLoadData();
	}

	private void onLoadData() {

	}

	private int onCreateLayout() {
		return R.layout.activity_multi_line_edit_layout;
	}

	private void onInitView() {
		initTitleBar();
		initContentView();
	}

	private void initTitleBar() {
		// A title extra of 0, or none at all, keeps the default edit_text title.
		int titleRes = R.string.edit_text;
		Intent intent = getIntent();
		if (intent != null) {
			int tmpRes = intent.getIntExtra("title", 0);
			if (tmpRes != 0) {
				titleRes = tmpRes;
			}
		}
		replaceFragment(
				R.id.fl_multi_line_edit_title,
				DefaultTitleBarFragment.newInstance(new Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								MultiLineEditActivity.this.finish();
							}
						}).setTitleRes(titleRes)
						.setRightItemTextRes(R.string.save_text)
						.setRightOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								clickSave();
							}
						})));

	}

	private void initContentView() {
		Intent intent = getIntent();
		count = intent.getIntExtra("count", 0);
		countTV = (TextView) findViewById(R.id.tv_count);
		// The counter starts at "0/count", so a count of 0 shows "0/0".
		countTV.setText("0/" + count);
		intent = getIntent();
		int hintRes = intent.getIntExtra("hintRes", 0);
		String content = intent.getStringExtra("value");
		contentET = (EditText) findViewById(R.id.et_content);
		if (hintRes != 0) {
			contentET.setHint(hintRes);
		}
		if (!TextUtils.isEmpty(content)) {
			contentET.setText(content);
			contentET.setSelection(content.length());
			// With starting text the counter shows its length, so "hello" with count 200 gives
			// "5/200".
			countTV.setText(content.length() + "/" + count);
		}
		// A LengthFilter keeps the text within count characters, so the counter numerator never
		// exceeds count. A count of 0 sets no filter.
		if (count != 0) {
			contentET
					.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
							count) });
		}
		contentET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The callback's own count parameter hides the field, so the field is read through
				// MultiLineEditActivity.this. With no limit the counter is not updated and keeps
				// its "0/0" text.
				if (MultiLineEditActivity.this.count != 0) {
					countTV.setText(s.length() + "/"
							+ MultiLineEditActivity.this.count);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void clickSave() {
		Intent intent = getIntent();
		int resultCode = intent.getIntExtra("resultCode", 0);

		String key = intent.getStringExtra("key");
		// Empty text shows a hint toast and keeps the screen open, with no result set.
		if (TextUtils.isEmpty(contentET.getText())) {
			ToastUtil.show(this, R.string.me_profile_edit_hint_text);
		} else {
			Intent newIntent = new Intent();
			newIntent.putExtra("resultCode", resultCode);
			// Echoes the caller's isEdit flag (false when absent) so the caller can tell a new
			// entry from an edit.
			newIntent.putExtra("isEdit",
					intent.getBooleanExtra("isEdit", false));
			newIntent.putExtra("value", contentET.getText().toString());
			newIntent.putExtra("key", key);
			// The same resultCode is used both as the activity result code and as an extra.
			setResult(resultCode, newIntent);
			finish();
		}
	}

}
