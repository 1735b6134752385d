/*
 * A search bar that inflates its layout into this frame and starts a search when the user presses
 * Enter or the D-pad center key, or taps the search icon. A search with empty text shows a hint
 * toast instead; otherwise the keyboard is closed and the text goes to the search listener. Every
 * text edit is also passed to the text-change listener as it happens.
 */
package com.garvolix.practice.views.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

/**
 * 搜索控件
 *
 *
 */
public class SearchView extends FrameLayout{
	
	private EditText searchET;
	private OnSearchListener onSearchListener;
	private OnTextChageedListener onTextChageedListener;

	public void setOnSearchListener(OnSearchListener onSearchListener) {
		this.onSearchListener = onSearchListener;
	}
	
	public void setOnTextChageedListener(OnTextChageedListener onTextChageedListener) {
		this.onTextChageedListener = onTextChageedListener;
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSearchLayout();
	}

	public SearchView(Context context) {
		super(context);
		initSearchLayout();
	}

	
	/**
	 * 初始化搜索栏
	 */
	private void initSearchLayout() {
		// Inflated with attachToRoot false and then added, so the inflated view becomes a child of
		// this frame.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_search, this, false);
		addView(v);
		
		searchET = (EditText) v.findViewById(R.id.et_search);
		// 键盘搜索功能
		searchET.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on key-down, so one press does not search twice for the down and up
				// events; returning true consumes the key.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
						search();
						return true;
					}
				}
				return false;
			}
		});
		searchET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The listener is optional; with none set, edits are ignored.
				if(onTextChageedListener != null)
					onTextChageedListener.onTextChanged(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		v.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}
	
	private void search(){
		String searchContent = searchET.getText().toString();
		// Empty text counts as no query: pressing Enter on a blank field shows the hint and never
		// reaches the listener.
		if(TextUtils.isEmpty(searchContent)) {
			ToastUtil.show(getContext(), R.string.search_hint_text);
		} else {
			Tools.closeKeyBoard(getContext());
			if(onSearchListener != null){
				onSearchListener.onClickSearch(searchContent);
			}
		}
	}
	
	
	public static interface OnSearchListener{
		/** 点击搜索 */
		public void onClickSearch(String searchContent);
	}
	
	public static interface OnTextChageedListener{
		public void onTextChanged(String text);
	}
}
