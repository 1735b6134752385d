/*
 * Builds each list row for a set of practice applications, showing when the application was made,
 * the student's name and avatar, and the company, job and job description of the opportunity
 * applied for. getView inflates the row layout only when the list offers no recycled view, caches
 * the child views in a ViewHolder stored as the view's tag, and then binds the item at the given
 * position. Every field is written on each bind, either with data or with an empty value, so a
 * recycled row never keeps content from the item it showed before.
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

public class ApplyAuditedTeacherAdapter extends
		DefaultAdapter<PracticeApplyModel> {

	public ApplyAuditedTeacherAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// children looked up once; later binds read them from the holder kept as the tag.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_item_practice_apply_audited_teacher, parent, false);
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
		// Without an image URL the view gets the default contact photo, which also replaces an
		// avatar left by a recycled row.
		if (!StringUtils.isEmpty(userImgUrl)) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(),
					userImgUrl, holder.apply_head_iv);
		} else {
			holder.apply_head_iv
					.setImageResource(R.drawable.icon_me_contact_photo);
		}
		PracticeApplicationModel oppotunity = practiceApplyModel.getOppotunity();
		if(oppotunity != null){
			String companyName = oppotunity.getCompanyName();
			String job = oppotunity.getJob();
			// Text has the form company/job, so company A and job B give A/B.
			holder.apply_position_tv.setText(companyName + "/" + job);
			
			String jobDescription = oppotunity.getJobDescription();
			if(!StringUtils.isEmpty(jobDescription)){
				// The description is prefixed by a fixed label, and a blank description clears the
				// view instead.
				holder.apply_content_tv.setText("实习内容：" + jobDescription);
			} else {
				holder.apply_content_tv.setText("");
			}
		} else {
			holder.apply_position_tv.setText("");
			holder.apply_content_tv.setText("");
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
