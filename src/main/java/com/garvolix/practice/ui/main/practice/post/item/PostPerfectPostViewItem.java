/*
 * Binds one practice post record into an expandable "basic information" row of an adapter list.
 * getView inflates the row layout once, caches its child views in a ViewHolder kept as the view's
 * tag, then fills each field from the record, putting the unknown string in place of empty text.
 * Two three-way flags map 0, 1 and 2 to unknown, yes and no. The isExpand field is shared between
 * getView and the click listener it installs, so the expanded or collapsed state belongs to this
 * item and is applied again whenever the row is rebound.
 */
package com.garvolix.practice.ui.main.practice.post.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;

/**
 * 基本信息
 */
public class PostPerfectPostViewItem extends BaseAdapterItem {

	/**
	 * Source of every displayed value; it must be set, through the second constructor or the
	 * setter, before getView runs, because getView reads it without a null check.
	 */
	private PracticePostRecord practicePostRecord;
	/**
	 * Starts collapsed; only the expand listener flips it, and every bind reads it.
	 */
	private boolean isExpand = false;

	/**
	 * Leaves the record null, so setPracticePostRecord has to be called before the row is first
	 * drawn.
	 */
	public PostPerfectPostViewItem() {
		super();
	}

	public PostPerfectPostViewItem(PracticePostRecord practicePostRecord) {
		super();
		this.practicePostRecord = practicePostRecord;
	}

	public void setPracticePostRecord(PracticePostRecord practicePostRecord) {
		this.practicePostRecord = practicePostRecord;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		// A recycled convertView already carries its ViewHolder as its tag, so findViewById runs
		// only when a new row is inflated.
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_post_perfect_post, parent, false);
			holder = new ViewHolder();

			holder.post_name_tv = (TextView) convertView
					.findViewById(R.id.post_name_tv);
			holder.post_department_tv = (TextView) convertView
					.findViewById(R.id.post_department_tv);
			holder.post_date_tv = (TextView) convertView
					.findViewById(R.id.post_date_tv);
			holder.post_content_ll = (LinearLayout) convertView
					.findViewById(R.id.post_content_ll);
			holder.post_major_tv = (TextView) convertView
					.findViewById(R.id.post_major_tv);
			holder.post_interview_tv = (TextView) convertView
					.findViewById(R.id.post_interview_tv);
			holder.post_des_tv = (TextView) convertView
					.findViewById(R.id.post_des_tv);
			holder.post_location_tv = (TextView) convertView
					.findViewById(R.id.post_location_tv);
			holder.post_address_tv = (TextView) convertView
					.findViewById(R.id.post_address_tv);
			holder.post_opeator_tv = (TextView) convertView
					.findViewById(R.id.post_opeator_tv);

			// Storing the holder here is what lets the else branch below recover it on reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Name, department, location, address and duty all follow one rule: non-empty text is
		// shown as is, and empty text shows the unknown string.
		String postName = practicePostRecord.getPostName();
		if (!StringUtils.isEmpty(postName)) {
			holder.post_name_tv.setText(postName);
		} else {
			holder.post_name_tv.setText(R.string.unkonwn_text);
		}

		String practiceDept = practicePostRecord.getPracticeDept();
		if (!StringUtils.isEmpty(practiceDept)) {
			holder.post_department_tv.setText(practiceDept);
		} else {
			holder.post_department_tv.setText(R.string.unkonwn_text);
		}

		// Both ends are required; if either is empty, the whole range shows as unknown rather than
		// half a range. Each end is parsed by TimesUtils and reformatted as yyyy.MM.dd, and the
		// two are joined by an em dash.
		String practiceBeginTime = practicePostRecord.getPracticeBeginTime();
		String practiceEndTime = practicePostRecord.getPracticeEndTime();
		if (!StringUtils.isEmpty(practiceBeginTime)
				&& !StringUtils.isEmpty(practiceEndTime)) {
			holder.post_date_tv.setText(new StringBuilder(String.valueOf(TimesUtils
					.getDateStr(TimesUtils.getDateTime(practiceBeginTime), "yyyy.MM.dd")))
					.append("—")
					.append(TimesUtils.getDateStr(TimesUtils.getDateTime(practiceEndTime), "yyyy.MM.dd"))
					.toString());
		} else {
			holder.post_date_tv.setText(R.string.unkonwn_text);
		}

		int counterpartFlag = practicePostRecord.getCounterpartFlag();
		// For example, a flag of 2 sets the no string; any value other than 0, 1 or 2 reaches
		// default and leaves the text as it was.
		switch (counterpartFlag) {
		case 0:
			// 未知
			holder.post_major_tv.setText(R.string.unkonwn_text);
			break;
		case 1:
			// 是
			holder.post_major_tv.setText(R.string.yes_text);
			break;
		case 2:
			// 否
			holder.post_major_tv.setText(R.string.no_text);
			break;
		default:
			break;
		}
		// Same 0/1/2 mapping as the flag above, applied to the interview field.
		int interviewFlag = practicePostRecord.getInterviewFlag();
		switch (interviewFlag) {
		case 0:
			// 未知
			holder.post_interview_tv.setText(R.string.unkonwn_text);
			break;
		case 1:
			// 是
			holder.post_interview_tv.setText(R.string.yes_text);
			break;
		case 2:
			// 否
			holder.post_interview_tv.setText(R.string.no_text);
			break;
		default:
			break;
		}

		String postLocation = practicePostRecord.getPostLocationName();
		if (!StringUtils.isEmpty(postLocation)) {
			holder.post_location_tv.setText(postLocation);
		} else {
			holder.post_location_tv.setText(R.string.unkonwn_text);
		}

		String postAddress = practicePostRecord.getPostAddress();
		if (!StringUtils.isEmpty(postAddress)) {
			holder.post_address_tv.setText(postAddress);
		} else {
			holder.post_address_tv.setText(R.string.unkonwn_text);
		}

		String practiceDuty = practicePostRecord.getPracticeDuty();
		if (!StringUtils.isEmpty(practiceDuty)) {
			holder.post_des_tv.setText(practiceDuty);
		} else {
			holder.post_des_tv.setText(R.string.unkonwn_text);
		}

		// Applies this item's stored state again, since a recycled row may still show the
		// visibility left by another item.
		if (isExpand) {
			holder.post_opeator_tv.setText(R.string.unexpand_text);
			holder.post_content_ll.setVisibility(View.VISIBLE);
		} else {
			holder.post_opeator_tv.setText(R.string.expand_text);
			holder.post_content_ll.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind so that it captures the current holder; it
		// replaces the one left on a recycled view.
		holder.post_opeator_tv.setOnClickListener(onExpandClick(holder));
		// Called only after every field is bound, passing the finished row to the base class.
		setListener(convertView);
		return convertView;
	}

	/**
	 * 展开按钮点击事件
	 */
	private View.OnClickListener onExpandClick(final ViewHolder holder) {
		// Toggles isExpand first, then applies the same label and visibility rule as getView, so a
		// later rebind shows what the user last chose. Example: on a collapsed row, one tap sets
		// isExpand to true, the label becomes the collapse text and the content block becomes
		// visible.
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isExpand = !isExpand;
				if (isExpand) {
					holder.post_opeator_tv.setText(R.string.unexpand_text);
					holder.post_content_ll.setVisibility(View.VISIBLE);
				} else {
					holder.post_opeator_tv.setText(R.string.expand_text);
					holder.post_content_ll.setVisibility(View.GONE);
				}
			}
		};
		return onClickListener;
	}

	/**
	 * Caches the row's child views; each field is named after the layout id it was looked up by.
	 */
	class ViewHolder {

		TextView post_name_tv;
		TextView post_department_tv;
		TextView post_date_tv;
		/**
		 * Container whose visibility the expand toggle switches between VISIBLE and GONE.
		 */
		LinearLayout post_content_ll;
		TextView post_major_tv;
		TextView post_interview_tv;
		TextView post_des_tv;
		TextView post_location_tv;
		TextView post_address_tv;
		TextView post_opeator_tv;
	}
}
