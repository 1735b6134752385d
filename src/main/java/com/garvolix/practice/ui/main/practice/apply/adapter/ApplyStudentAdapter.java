/*
 * Builds each list row for a student's own practice applications: the application date, the
 * opportunity's practice period, company/job and description, and an audit state with a matching
 * icon. getView reuses a recycled row through the ViewHolder kept as its tag, or inflates the
 * layout and caches the child views when there is none, then writes every field from the item at
 * that position.
 */
package com.garvolix.practice.ui.main.practice.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticeApplicationModel;
import com.garvolix.practice.network.http.base.PracticeApplyModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.TimesUtils;

public class ApplyStudentAdapter extends DefaultAdapter<PracticeApplyModel> {

	public ApplyStudentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no row to reuse, the layout is inflated once and its children are cached in the
		// holder set as the tag.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_item_practice_apply_student, parent, false);
			holder = new ViewHolder();
			holder.apply_time_tv = (TextView) convertView
					.findViewById(R.id.apply_time_tv);
			holder.apply_practice_time_tv = (TextView) convertView
					.findViewById(R.id.apply_practice_time_tv);
			holder.apply_position_tv = (TextView) convertView
					.findViewById(R.id.apply_position_tv);
			holder.apply_content_tv = (TextView) convertView
					.findViewById(R.id.apply_content_tv);
			holder.apply_state_tv = (TextView) convertView
					.findViewById(R.id.apply_state_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PracticeApplyModel practiceApplyModel = getItem(position);
		long createTime = practiceApplyModel.getCreateTime();
		// A create time of 0 counts as absent, and the date view is cleared.
		if (createTime != 0) {
			String createTimeStr = TimesUtils.getDateLong(createTime, "yyyy.MM.dd");
			holder.apply_time_tv.setText(createTimeStr);
		} else {
			holder.apply_time_tv.setText("");
		}
		
		PracticeApplicationModel oppotunity = practiceApplyModel.getOppotunity();
		if(oppotunity != null){
			// 实习时间  
			long startTime = oppotunity.getStartTime();
			long endTime = oppotunity.getEndTime();
			String time = TimesUtils.getDateLong(startTime, "yyyy.MM.dd") + "-" + TimesUtils.getDateLong(endTime, "yyyy.MM.dd");
			holder.apply_practice_time_tv.setText(time);

			String companyName = oppotunity.getCompanyName();
			String job = oppotunity.getJob();
			holder.apply_position_tv.setText(companyName + "/" + job);
			
			String jobDescription = oppotunity.getJobDescription();
			// The description is indented by two tab characters.
			holder.apply_content_tv.setText("\t\t"+jobDescription);
		} else {
			// Without an opportunity, all three opportunity fields are cleared so a recycled row
			// shows nothing from its previous item.
			holder.apply_practice_time_tv.setText("");
			holder.apply_position_tv.setText("");
			holder.apply_content_tv.setText("");
		}
		int flowStatus = practiceApplyModel.getFlowStatus();
		// Only a flow status of exactly 0 is shown as still being audited with the waiting icon;
		// every other value, including negatives, is shown as audited.
		if(flowStatus == 0){
			holder.apply_state_tv.setText(R.string.shixi_apply_auditing_text);
			// The icon goes left of the text at its intrinsic size and is set on each bind, so it
			// always matches the state text.
			holder.apply_state_tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.practice_apply_wait_img), null, null, null);
		}else{
			holder.apply_state_tv.setText(R.string.shixi_apply_audited_text);
			holder.apply_state_tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.practice_applyed_img), null, null, null);
		}
		return convertView;
	}

	class ViewHolder {
		TextView apply_time_tv;
		TextView apply_practice_time_tv;
		TextView apply_position_tv;
		TextView apply_content_tv;
		TextView apply_state_tv;
	}
}
