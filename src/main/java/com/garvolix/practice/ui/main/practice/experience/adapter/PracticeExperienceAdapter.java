/*
 * Binds each practice experience record to one list row, showing its month range, its company and
 * position, and a description block that appears only when there is text. getView reuses a
 * recycled row when one is passed in. It keeps the row's child views in a ViewHolder stored as the
 * row's tag, so findViewById runs only when a row is first inflated.
 */
package com.garvolix.practice.ui.main.practice.experience.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticeExperienceModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;

/**
 * 实习经历adapter
 */
public class PracticeExperienceAdapter extends DefaultAdapter<PracticeExperienceModel> {

	public PracticeExperienceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast in the else branch works only because every recycled row came from this method,
		// which sets the holder as the tag before the row can be reused.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_practice_experience, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.experience_time_tv = (TextView) convertView.findViewById(R.id.experience_time_tv);
			viewHolder.experience_position_tv = (TextView) convertView.findViewById(R.id.experience_position_tv);
			viewHolder.experience_content_ll = (LinearLayout) convertView.findViewById(R.id.experience_content_ll);
			viewHolder.experience_content_tv = (TextView) convertView.findViewById(R.id.experience_content_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PracticeExperienceModel practiceExperienceModel = getItem(position);
		// date
		long startDate = practiceExperienceModel.getBeginDate();
		long endDate = practiceExperienceModel.getEndDate();
		String startMonth = TimesUtils.getDateMonth(startDate);
		String endMonth = TimesUtils.getDateMonth(endDate);
		// Both dates go through TimesUtils.getDateMonth and are joined with a hyphen, so the row
		// reads as the start month, a dash, then the end month.
		viewHolder.experience_time_tv.setText(new StringBuilder(String.valueOf(startMonth)).append("-")
				.append(endMonth).toString());
		// position
		String company = practiceExperienceModel.getCompanyName();
		String positionName = practiceExperienceModel.getPositionName();
		viewHolder.experience_position_tv.setText(new StringBuilder(String.valueOf(company)).append("/")
				.append(positionName).toString());
		// content
		String content = practiceExperienceModel.getPracticeContent();
		// Visibility is set in both branches because rows are recycled. Without the GONE branch, a
		// row that last showed a description would keep showing it for an item that has none.
		if (!StringUtils.isEmpty(content)) {
			viewHolder.experience_content_ll.setVisibility(View.VISIBLE);
			// The two leading tab characters indent the first line of the description.
			viewHolder.experience_content_tv.setText("\t\t" + content);
		} else{
			viewHolder.experience_content_ll.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView experience_time_tv;
		TextView experience_position_tv;
		LinearLayout experience_content_ll;
		TextView experience_content_tv;
	}
}
