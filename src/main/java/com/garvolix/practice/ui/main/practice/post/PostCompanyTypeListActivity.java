/*
 * Shows a one-column list of company choices and returns the picked entry to the caller. The
 * caller passes a title resource and a code in `result_code`. That code picks one of four string
 * arrays in `initData` and is also the result code sent back. A tap returns the text and its
 * 1-based position, then closes. `onActivityResult` relays a value from a child screen under the
 * same keys, reusing the last `index`.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;

public class PostCompanyTypeListActivity extends BaseActivity {

	/**
	 * Result key for the chosen row's position, counted from 1 rather than 0.
	 */
	public static final String KEY_INDEX = "index";

	public static final String KEY_CONTENT = "content";
	
	private ListView company_type_list_lv;

	private ArrayAdapter<String> arrayAdapter;

	/**
	 * Has two roles: it selects which string array fills the list, and it is the result code
	 * handed back to the caller.
	 */
	private int result_code;
	private int titleRes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_company_type_list);
		getBundleData();
		initTitleBar();
		initContentView();
		initData();
	}
	private void getBundleData() {
		Intent intent = getIntent();
		// Both extras default to 0 when absent, so a missing `result_code` matches none of the
		// codes checked in `initData`.
		titleRes = intent.getIntExtra("titleRes", 0);
		result_code = intent.getIntExtra("result_code", 0);
	}
	private void initTitleBar() {
		DefaultTitleBarFragment titleFragment = DefaultTitleBarFragment
				.newInstance(new Builder().setTitleRes(titleRes)
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}));
		replaceFragment(R.id.fl_company_type_title, titleFragment);
	}

	private void initContentView() {
		company_type_list_lv = (ListView) findViewById(R.id.company_type_list_lv);
		company_type_list_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
						// Turns the 0-based position into the 1-based value sent back; for
						// example, the first row gives index 1. The value is kept in the field so
						// `onActivityResult` can resend it.
						String content = arrayAdapter.getItem(position);
						index = position + 1;
						Intent intent = new Intent();
						intent.putExtra(KEY_INDEX, index);
						intent.putExtra(KEY_CONTENT, content);
						// The caller gets the same code it supplied as `resultCode`, not
						// `RESULT_OK`.
						setResult(result_code, intent);
						finish();
					}
				});
	}

	int index = 0;

	private void initData() {
		// Codes 1000, 1002, 1003 and 1004 map to the organ, property, scale and industry arrays.
		// All four use the same single-text row layout.
		if (result_code == 1000) {
			String[] organTypes = getResources().getStringArray(
					R.array.company_organ_list);

			arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.layout_item_base_single_text, R.id.tv_title,
					organTypes);
		}
		if (result_code == 1002) {
			String[] properys = getResources().getStringArray(
					R.array.company_property_list);

			arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.layout_item_base_single_text, R.id.tv_title,
					properys);
		}
		if (result_code == 1003) {
			String[] sales = getResources().getStringArray(
					R.array.company_scale_list);

			arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.layout_item_base_single_text, R.id.tv_title,
					sales);
		}
		if (result_code == 1004) {
			String[] industrys = getResources().getStringArray(//公司行业
					R.array.company_industry_list);

			arrayAdapter = new ArrayAdapter<String>(this,
					R.layout.layout_item_base_single_text, R.id.tv_title,
					industrys);
		}
		company_type_list_lv.setAdapter(arrayAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a 1004/1004 reply is handled. Its "value" extra is forwarded as "content", matching
		// `KEY_CONTENT`. The "index" sent is whatever the last row tap stored, or 0 if no row was
		// tapped.
		if ((requestCode == 1004) && (resultCode == 1004)) {
			Intent intent = new Intent();
			String key = "value";
			intent.putExtra("content", data.getStringExtra(key));
			intent.putExtra("index", index);
			setResult(result_code, intent);
			finish();

		}
	}
}
