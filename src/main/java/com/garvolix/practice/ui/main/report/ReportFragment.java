/*
 * Shows a report screen for one item, identified by an id and a type read from the fragment
 * arguments. The list holds a heading, one checkbox row per entry of a string array, a divider and
 * a second heading, with a free-text field of up to 120 characters below. Choosing a checkbox
 * clears the text, and typing unchecks every row, which keeps the two kinds of reason apart. The
 * title bar's save action sends the chosen reason through ReportApiClient behind a progress dialog
 * and closes the fragment on success.
 */
package com.garvolix.practice.ui.main.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.report.ReportApiClient;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.report.ReportAdapter.ReportModel;
import com.garvolix.practice.ui.main.report.ReportAdapter.ViewType;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;

@SuppressLint("NewApi")
public class ReportFragment extends AnimationFragment {

	/**
	 * These are the argument keys read in onLoadData; a missing key yields an empty string rather
	 * than null.
	 */
	public final static String KEY_ITEMID = "itemID";
	public final static String KEY_ITEMTYPE = "itemType";
	
	/********************************* variable **********************************/
	private ReportAdapter reportAdapter;
	private TextView tv_count;
	private EditText et_content;
	private String itemID;
	private String itemType;
	private String description;
	
	/********************************* data and operate **************************/
	private ProgressDialogFragment dialogFragment;
	
	@Override
	protected void onLoadData() {
		Bundle bundle = getArguments();
		// Both values are passed unchanged into the report request.
		itemID = bundle.getString(KEY_ITEMID, "");
		itemType = bundle.getString(KEY_ITEMTYPE, "");
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_report_layout;
	}

	@Override
	public void onInitView(View v) {
		initTitleBar();
		initContentView();
	}
	
	private void initTitleBar() {
		replaceFragment(
				R.id.fl_report_title,
				DefaultTitleBarFragment
						.newInstance(new Builder()
								.setTitleRes(R.string.report_title_text)
								.setLeftItemLeftImageRes(R.drawable.icon_back_black)
								.setRightItemTextRes(R.string.save_text)
								.setRightOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												report();
											}
										})));
	}



	private void initContentView() {
		ListView lv_list = (ListView) getLayoutView().findViewById(R.id.lv_list);
		reportAdapter = new ReportAdapter(getActivity());
		// Model order fixes list positions: index 0 is the heading, then one row per report_list
		// entry, then the divider and the second heading.
		reportAdapter.addModel(new ReportModel(ViewType.Text, getString(R.string.report_select_reason_text), false));
		String[] reportReasons = getResources().getStringArray(R.array.report_list);
		for (String reason : reportReasons) {
			reportAdapter.addModel(new ReportModel(ViewType.CheckBox, reason, false));
		}
		reportAdapter.addModel(new ReportModel(ViewType.Line, null, false));
		reportAdapter.addModel(new ReportModel(ViewType.Text, getString(R.string.report_other_reson_text), false));
		lv_list.setAdapter(reportAdapter);
		reportAdapter.setOnSelectListener(new ReportAdapter.OnSelectListener() {

			@Override
			public void onSelectClick(ReportModel reportModel, int position) {
				// Only rows other than position are unchecked; the tapped row's own state is not
				// touched here.
				for (int i = 0; i < reportAdapter.getCount(); i++) {
					ReportModel model = reportAdapter.getItem(i);
					if(i != position) {
						model.setIsCheck(false);
					}
				}
				reportAdapter.notifyDataSetChanged();
				// Clearing the text fires onTextChanged with zero inserted characters. The watcher
				// then updates the counter but does not uncheck the row just chosen.
				et_content.setText("");
				tv_count.setText("0/120");
			}
			
		});
		// 其它原因
		et_content = (EditText) getLayoutView().findViewById(R.id.et_content);
		tv_count = (TextView) getLayoutView().findViewById(R.id.tv_count);
		// The counter starts at 0/120. Its 120 must match the LengthFilter limit on the next line,
		// which blocks input past 120 characters.
		tv_count.setText("0/120");
		et_content.setFilters(new InputFilter[] { new LengthFilter(120) });
		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int countNum) {
				// Every change updates the counter. Only changes that insert characters uncheck all
				// rows, so typed text and a checked reason never coexist.
				tv_count.setText(s.length() + "/" + 120);
				if (countNum != 0) {
					for (int i = 0; i < reportAdapter.getCount(); i++) {
						ReportModel model = reportAdapter.getItem(i);
						model.setIsCheck(false);
					}
					reportAdapter.notifyDataSetChanged();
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

	private void report() {
		// Typed text wins; the checkboxes are looked at only when the field is empty.
		String otherReason = et_content.getText().toString();
		if(StringUtils.isEmpty(otherReason)) {
			description = null;
			// Resetting to null first keeps an earlier attempt's description out. If several rows
			// are checked, the last one in list order wins.
			for (int i = 0; i < reportAdapter.getCount(); i++) {
				ReportModel model = reportAdapter.getItem(i);
				if(model.getIsCheck()) {
					description = model.getTitle();
				}
			}
		} else {
			description = otherReason;
		}
		// An empty field with no checked row ends here with a toast and no request.
		if(StringUtils.isEmpty(description)) {
			ToastUtil.show(getActivity(), "举报内容不能为空");
		} else {
			// The dialog is created once and reused across later attempts.
			if(dialogFragment == null) {
				dialogFragment = new ProgressDialogFragment();
			}
			dialogFragment.show(getFragmentManager(), R.string.reporting_text);
			ReportApiClient.getInstance().add(getActivity(), itemID, itemType, description, new UIListener() {
				
				@Override
				public void callBack(IModelBinding<?, ?> modelBinding, boolean result) {
					// The dialog is dismissed in both outcomes. On failure, the toast text comes
					// from the binding's display data.
					dialogFragment.dismiss();
					if(result) {
						ToastUtil.show(getActivity(), "举报成功");
						finishFragment();
					} else {
						ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
					}
				}
			});
		} 
	}
	
}
