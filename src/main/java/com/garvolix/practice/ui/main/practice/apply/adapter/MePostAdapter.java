/*
 * Builds each list row for a list of posts: an icon for the post's practice type, the job, the
 * company and the practice period. getView inflates the layout and caches its child views in a
 * ViewHolder when no row is recycled, otherwise reuses the tagged holder, then binds the item at
 * that position.
 */
package com.garvolix.practice.ui.main.practice.apply.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PostModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;

public class MePostAdapter extends DefaultAdapter<PostModel> {

	public MePostAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_item_me_post, parent, false);
			holder = new ViewHolder();
			holder.post_type_iv = (ImageView) convertView
					.findViewById(R.id.post_type_iv);
			holder.post_job_tv = (TextView) convertView
					.findViewById(R.id.post_job_tv);
			holder.company_tv = (TextView) convertView
					.findViewById(R.id.company_tv);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PostModel practicePostModel = getItem(position);
		String practiceTypeStr = practicePostModel.getPracticeType();
		// The practice type arrives as a string; empty or missing counts as 0, and any other text
		// is parsed, so text that is not a whole number makes Integer.parseInt throw
		// NumberFormatException.
		int practiceType = 0;
		if(StringUtils.isEmpty(practiceTypeStr)){
			practiceType = 0;
		}else{
			practiceType = Integer.parseInt(practiceTypeStr);
		}
		// Type 0 selects one icon and type 1 the other; no other value sets an icon.
		if(practiceType == 0){  
			// 自己添加的
			holder.post_type_iv.setImageResource(R.drawable.post_self_img);
		}else if(practiceType == 1){
			// 发布的
			holder.post_type_iv.setImageResource(R.drawable.post_assign_img);
		}
		String job = practicePostModel.getJob();
		if (!StringUtils.isEmpty(job)) {
			holder.post_job_tv.setText(job);
		} else {
			holder.post_job_tv.setText("");
		}
		String companyName = practicePostModel.getCompanyName();
		if (!StringUtils.isEmpty(companyName)) {
			holder.company_tv.setText(companyName);
		} else {
			holder.company_tv.setText("");
		}

		long startTime = practicePostModel.getStartTime();
		long endTime = practicePostModel.getEndTime();
		// Start and end dates are each formatted with the pattern yyyy.MM.dd and joined by a
		// hyphen, then prefixed by a fixed label.
		String time = TimesUtils.getDateLong(startTime, "yyyy.MM.dd") + "-" + TimesUtils.getDateLong(endTime, "yyyy.MM.dd");
		holder.date_tv.setText("实习日期："+time);
		return convertView;
	}

	class ViewHolder {
		ImageView post_type_iv;
		TextView post_job_tv;
		TextView company_tv;
		TextView date_tv;
	}
}
