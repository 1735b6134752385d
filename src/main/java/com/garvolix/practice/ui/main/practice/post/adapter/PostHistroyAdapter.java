/*
 * Binds PracticePostRecord history entries to list rows showing a source badge, organisation, post
 * name and practice period. Rows are inflated from layout_item_post_history only when no view is
 * offered for reuse, and their child views are cached in a ViewHolder kept as the view's tag. Each
 * bind resets every field, using the unknown-text string when a value is missing.
 */
package com.garvolix.practice.ui.main.practice.post.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;

public class PostHistroyAdapter extends DefaultAdapter<PracticePostRecord> {

	public PostHistroyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = getInflater().inflate(R.layout.layout_item_post_history,
					viewGroup, false);
			holder = new ViewHolder();
			holder.post_type_iv = (ImageView) view.findViewById(R.id.post_type_iv);
			holder.company_tv = (TextView) view
					.findViewById(R.id.company_tv);
			holder.post_tv = (TextView) view
					.findViewById(R.id.post_tv);
			holder.post_time_tv = (TextView) view
					.findViewById(R.id.post_time_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		PracticePostRecord model = this.getItem(position);
		// Any value other than 1, including unexpected ones, gets the post_self_mark badge.
		int came_fromFlag = model.getComefromFlag();
		if (came_fromFlag == 1) {//1表示来自学校
			holder.post_type_iv.setImageResource(R.drawable.post_school_mark);
		}else {
			holder.post_type_iv.setImageResource(R.drawable.post_self_mark);
		}
		String organName = model.getOrganName();
		if (!StringUtils.isEmpty(organName)) {
			holder.company_tv.setText(organName);
		} else {
			holder.company_tv.setText(R.string.unkonwn_text);
		}

		String poostName = model.getPostName();
		if (!StringUtils.isEmpty(poostName)) {
			holder.post_tv.setText(poostName);
		} else {
			holder.post_tv.setText(R.string.unkonwn_text);
		}

		String beginTime = model.getPracticeBeginTime();
		String endTime = model.getPracticeEndTime();
		// The period is shown only when both ends are non-empty; if either is missing, the whole
		// line becomes the unknown text rather than a half range.
		if(!StringUtils.isEmpty(beginTime) && !StringUtils.isEmpty(endTime)){
			StringBuffer stringBuffer = new StringBuffer();
			// Each timestamp string is parsed by TimesUtils.getDateTime and re-formatted as
			// yyyy.MM.dd, and the two results are joined with an em dash, giving begin—end with a
			// four-digit year and two-digit month and day.
			String beginTimeStr = TimesUtils.getDateStr(TimesUtils.getDateTime(beginTime), "yyyy.MM.dd");
			String endTimeStr = TimesUtils.getDateStr(TimesUtils.getDateTime(endTime), "yyyy.MM.dd");
			stringBuffer.append(beginTimeStr).append("—").append(endTimeStr);
			holder.post_time_tv.setText(stringBuffer.toString());
		}else {
			holder.post_time_tv.setText(R.string.unkonwn_text);
		}
		holder.post_time_tv = (TextView) view.findViewById(R.id.post_time_tv);
		return view;
	}

	/**
	 * Caches the row's child views so each inflated row is searched only once.
	 */
	class ViewHolder {
		ImageView post_type_iv;
		TextView company_tv;
		TextView post_tv;
		TextView post_time_tv;
	}
}
