/*
 * Builds each list row for a set of practice applications: the application date, the student's
 * name and avatar, and the company, job and description of the opportunity applied for. getView
 * inflates the layout and caches its child views in a ViewHolder tagged on the row when no view is
 * recycled, otherwise it reuses the tagged holder, then binds the item at that position.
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
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.views.CircleImageView;

public class ApplyUnAuditedTeacherAdapter extends DefaultAdapter<PracticeApplyModel> {

	public ApplyUnAuditedTeacherAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// With no row to reuse, the layout is inflated once and its children are cached in the
		// holder set as the tag.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_item_practice_apply_unaudited_teacher, parent, false);
			holder = new ViewHolder();
			holder.apply_time_tv = (TextView) convertView
					.findViewById(R.id.apply_time_tv);
			holder.apply_name_tv = (TextView) convertView
					.findViewById(R.id.apply_name_tv);
			holder.apply_position_tv = (TextView) convertView
					.findViewById(R.id.apply_position_tv);
			holder.apply_head_iv = (CircleImageView) convertView
					.findViewById(R.id.apply_head_iv);
			holder.apply_content_tv = (TextView) convertView
					.findViewById(R.id.apply_content_tv);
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
		String studentName = practiceApplyModel.getStudentName();
		if (!StringUtils.isEmpty(studentName)) {
			holder.apply_name_tv.setText(studentName);
		} else {
			holder.apply_name_tv.setText("");
		}
		String userImgUrl = practiceApplyModel.getUserImgUrl();
		// Without an image URL the default contact photo is shown, replacing any avatar left by a
		// recycled row.
		if (!StringUtils.isEmpty(userImgUrl)) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(),
					userImgUrl, holder.apply_head_iv);
		} else {
			holder.apply_head_iv
					.setImageResource(R.drawable.icon_me_contact_photo);
		}
		// Both opportunity views are cleared first and then overwritten only with data that is
		// present, so a missing opportunity or a blank description leaves them empty.
		holder.apply_position_tv.setText("");
		holder.apply_content_tv.setText("");
		PracticeApplicationModel oppotunity = practiceApplyModel.getOppotunity();
		if(oppotunity != null){
			String companyName = oppotunity.getCompanyName();
			String job = oppotunity.getJob();
			// Text has the form company/job, so company A and job B give A/B.
			holder.apply_position_tv.setText(companyName + "/" + job);
			
			String jobDescription = oppotunity.getJobDescription();
			if(!StringUtils.isEmpty(jobDescription)){
				holder.apply_content_tv.setText("实习内容：" + jobDescription);
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView apply_time_tv;
		TextView apply_name_tv;
		TextView apply_position_tv;
		TextView apply_content_tv;
		CircleImageView apply_head_iv;
	}
}
