/*
 * Single-line text editor started for a result. The launching intent sets it up with title, hint,
 * maximum length, starting value and phone input type. On save it checks that the text is not
 * empty, and optionally checks it with StringUtils.isUserNameFormatCorrect. It then returns the
 * text together with the caller's key and resultCode. Back in the title bar closes the screen with
 * no result.
 */
package com.garvolix.practice.ui.main.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

@SuppressLint("NewApi")
public class EditActivity extends BaseActivity {
	
	private EditText contentET;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before onInitView, because initContentView looks up et_content in
		// it.
		this.setContentView(onCreateLayout());
		onInitView();
		onLoadData();
	}
	
	private void onLoadData(){
		
	}
	
	private int onCreateLayout(){
		return R.layout.activity_edit_layout;
	}

	private void onInitView(){
		initTitleBar();
		initContentView();
	}
	
	private void initTitleBar(){
		// A title extra of 0, or none at all, keeps the default edit_text title.
		int titleRes = R.string.edit_text;
		Intent intent = getIntent();
		if(intent !=null){
			int tmpRes=intent.getIntExtra("title", 0);
			if(tmpRes !=0){
				titleRes=tmpRes;
			}
		}	
		replaceFragment(R.id.fl_me_profile_edit_title,
				DefaultTitleBarFragment.newInstance(new Builder()
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EditActivity.this.finish();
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
	
	private void initContentView(){
		Intent intent = getIntent();
		int count =intent.getIntExtra("count", 0);
		intent = getIntent();
		int hintRes = intent.getIntExtra("hintRes", 0);
		String content = intent.getStringExtra("value");
		contentET=(EditText)findViewById(R.id.et_content);
		if(hintRes !=0){
			contentET.setHint(hintRes);
		}
		if(!TextUtils.isEmpty(content)){
			contentET.setText(content);
			// Puts the cursor after the preloaded text, so for "abc" the selection is at 3.
			contentET.setSelection(content.length());
		}
		// A count of 0 means no length limit. Otherwise a LengthFilter cuts input to that many
		// characters.
		if(count !=0){
			contentET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
		}
		boolean isNeedCheckPhone = intent.getBooleanExtra("isNeedCheckPhone", false);
		// Switches the keyboard to phone-number input; this only affects how the text is entered.
		if(isNeedCheckPhone){
			contentET.setInputType(InputType.TYPE_CLASS_PHONE);
		}
	}
	
	private void clickSave(){
		// The keyboard is closed before any checks, so it stays closed even when a toast rejects
		// the input.
		Tools.closeKeyBoard(this);
		Intent intent=getIntent();
		int resultCode = intent.getIntExtra("resultCode", 0);

		String key = intent.getStringExtra("key");
		// Empty text shows a hint toast and keeps the screen open, with no result set.
		if(TextUtils.isEmpty(contentET.getText())){
			ToastUtil.show(this, R.string.me_profile_edit_hint_text);
		}else{
			boolean isNeedCheckName = intent.getBooleanExtra("isNeedCheckName", false);
			if(isNeedCheckName){
				// When the caller asks for it, text that fails the user-name format check is
				// rejected with a toast and the screen stays open.
				if(!StringUtils.isUserNameFormatCorrect(contentET.getText().toString())){
					ToastUtil.show(this, R.string.practice_username_format_hint);
					return;
				}
			}
			Intent newIntent=new Intent();
	    	newIntent.putExtra("resultCode", resultCode);
			newIntent.putExtra("value", contentET.getText().toString());
			newIntent.putExtra("key", key);
			// The same resultCode is used both as the activity result code and as an extra. The
			// caller's key is echoed back so it can tell which field was edited.
			setResult(resultCode, newIntent);
			finish();
		}
	}

}
