/*
 * Searches practice organisations by keyword and lists the matches, or shows an empty-state layout
 * when no rows are shown. onCreate reads a starting keyword from the intent and builds the title
 * bar and loading overlay. It then wires the input field, search button and list. If a keyword
 * came in, it fills the field and runs a first search under the loading overlay rather than a
 * progress dialog. Later searches read the trimmed field text into the shared keyword field and
 * show a progress dialog. Tapping a row opens that organisation's detail screen, and a matching
 * result from it resets the search.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticeOrgan;
import com.garvolix.practice.network.http.post.PostApiClient;
import com.garvolix.practice.network.http.post.searchByName.SearchByNameBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.post.adapter.PostSearchCompanyAdapter;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.io.Serializable;
import java.util.List;

public class PostSearchCompanyActivity extends BaseActivity {

	private PostSearchCompanyAdapter searchCompanyAdapter;

	private Button search_btn;
	private EditText et_search;
	private ListView search_company_lv;
	private LinearLayout search_company_empty_ll;

	private ProgressDialogFragment.ProgressDialog progressDialog;

	/**
	 * Shared between the input listeners and requestHttpSearchCompany, which sends whatever this
	 * holds at call time; every assignment stores it trimmed.
	 */
	private String keyword;
	private LoadingLayout loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_search_company);
		getBundleData();
		initTitleBar();
		initLoadingLayout();
		initContentView();
		initData();
	}

	private void getBundleData() {
		// Trimmed here so surrounding spaces from the caller are neither shown in the field nor
		// sent to the search.
		keyword = getIntent().getStringExtra("keyword").trim();
	}

	private void initTitleBar() {
		DefaultTitleBarFragment titleFragment = DefaultTitleBarFragment
				.newInstance(new Builder()
						.setTitleRes(R.string.post_school)
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}));
		replaceFragment(R.id.fl_search_company_title, titleFragment);
	}

	private void initLoadingLayout() {
		// The null check stops a second call from wrapping the content view again. The overlay is
		// shown only with a starting keyword, because only then does initData start a search whose
		// callback hides it.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.post_search_content_fl));
			if (!StringUtils.isEmpty(keyword)) {
				loadingLayout.showLoading();
			}
		}
	}

	private void initContentView() {
		et_search = (EditText) findViewById(R.id.et_search);
		et_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Returning true consumes every editor action, so any keyboard action, not
						// only a search key, starts a search with the current field text.
						keyword = et_search.getText().toString().trim();
						requestHttpSearchCompany(false);
						return true;
					}
				});

		search_btn = (Button) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyword = et_search.getText().toString().trim();
				requestHttpSearchCompany(false);
			}
		});

		search_company_empty_ll = (LinearLayout) findViewById(R.id.search_company_empty_ll);

		search_company_lv = (ListView) findViewById(R.id.search_company_lv);
		search_company_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The adapter item is cast to Serializable to travel as the
						// "practiceOrgan" extra. The detail screen is started for a result so
						// onActivityResult can react when it closes.
						intent.putExtra("practiceOrgan", (Serializable) searchCompanyAdapter
								.getItem(position));
						intent.setClass(PostSearchCompanyActivity.this,
								PostCompanyDetailActivity.class);
						startActivityForResult(intent, CommonUtil.RESULT_CODE_POST_SEARCH_COMPANY);
					}
				});

	}

	private void initData() {
		if (!StringUtils.isEmpty(keyword)) {
			et_search.setText(keyword);
			et_search.setSelection(keyword.length());
			requestHttpSearchCompany(true);
		}
		searchCompanyAdapter = new PostSearchCompanyAdapter(this);
		search_company_lv.setAdapter(searchCompanyAdapter);
	}

	/**
	 * init is true only for the first search from initData. It skips the progress dialog because
	 * the loading overlay already covers the content, and the callback then skips the dismiss as
	 * well.
	 */
	private void requestHttpSearchCompany(boolean init) {

		if (!init) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialogFragment.ProgressDialog(PostSearchCompanyActivity.this);
			}
			progressDialog.show(R.string.please_wait_text);
		}

		PostApiClient.getInstance().searchByName(this, keyword,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> result,
							boolean isSuccess) {
						if (isSuccess) {
							// Rows are cleared only on success. On failure the previous results
							// stay and only a toast with the error text appears.
							searchCompanyAdapter.clearModel();
							SearchByNameBinding searchByNameBinding = (SearchByNameBinding) result;
							List<PracticeOrgan> organList = searchByNameBinding.getDisplayData();
							if (organList != null && organList.size() > 0) {
								searchCompanyAdapter.addModels(organList);
								searchCompanyAdapter.notifyDataSetChanged();
							}
						} else {
							ToastUtil.show(PostSearchCompanyActivity.this, result.getDisplayData().toString());
						}
						// Visibility follows the adapter count after either branch. For example, a
						// failed search with three old rows keeps the list visible, while a
						// successful search with no matches shows the empty layout.
						if (searchCompanyAdapter.getCount() == 0) {
							search_company_empty_ll.setVisibility(View.VISIBLE);
							search_company_lv.setVisibility(View.GONE);
						} else {
							search_company_empty_ll.setVisibility(View.GONE);
							search_company_lv.setVisibility(View.VISIBLE);
						}
						if (!init && progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Runs after every response, including later searches where the overlay
						// was never shown.
						loadingLayout.hideLoading();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// One CommonUtil constant serves as both the request code and the expected result code.
		// Only that return from the detail screen clears the field and the rows and switches to
		// the empty layout.
		if (requestCode == CommonUtil.RESULT_CODE_POST_SEARCH_COMPANY && resultCode == CommonUtil.RESULT_CODE_POST_SEARCH_COMPANY) {
			et_search.setText("");
			searchCompanyAdapter.clearModel();
			search_company_empty_ll.setVisibility(View.VISIBLE);
			search_company_lv.setVisibility(View.GONE);
		}
	}
}
