/*
 * Binds the in-school instructor's details from a post record into an expandable row. getView
 * inflates the layout once, keeps its views in a ViewHolder stored as the view's tag, and fills
 * six text fields, each falling back to the unknown string when its value is empty. The item's
 * isExpand field, read by getView and flipped by the listener it attaches, decides whether the
 * detail block is shown.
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

/**
 * 校内指导老师信息
 */
public class PostPerfectTeacherViewItem extends BaseAdapterItem {

	/**
	 * getView dereferences this without a null check, so it must be set before the first bind.
	 */
	private PracticePostRecord practicePostRecord;
	/**
	 * Starts collapsed; only the expand listener changes it.
	 */
	private boolean isExpand = false;

	/**
	 * Leaves the record null; call setPracticePostRecord before the row is drawn.
	 */
	public PostPerfectTeacherViewItem() {
		super();
	}

	public PostPerfectTeacherViewItem(PracticePostRecord practicePostRecord) {
		super();
		this.practicePostRecord = practicePostRecord;
	}

	public void setPracticePostRecord(PracticePostRecord practicePostRecord) {
		this.practicePostRecord = practicePostRecord;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		// A recycled row supplies its cached holder through the tag, which avoids repeated view
		// lookups.
		ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_post_perfect_teacher, parent, false);
			holder = new ViewHolder();

			holder.teacher_name_tv = (TextView) convertView
					.findViewById(R.id.teacher_name_tv);
			holder.teacher_content_ll = (LinearLayout) convertView
					.findViewById(R.id.teacher_content_ll);
			holder.teacher_duty_tv = (TextView) convertView
					.findViewById(R.id.teacher_duty_tv);
			holder.teacher_phone_tv = (TextView) convertView
					.findViewById(R.id.teacher_phone_tv);
			holder.teacher_tel_tv = (TextView) convertView
					.findViewById(R.id.teacher_tel_tv);
			holder.teacher_email_tv = (TextView) convertView
					.findViewById(R.id.teacher_email_tv);
			holder.teacher_qq_tv = (TextView) convertView
					.findViewById(R.id.teacher_qq_tv);

			holder.teacher_opeator_tv = (TextView) convertView
					.findViewById(R.id.teacher_opeator_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Name, duty, mobile, phone, email and QQ all use the same rule: non-empty text is shown
		// verbatim, and empty text shows the unknown string.
		String instructorName = practicePostRecord.getInstructorName();
		if (!StringUtils.isEmpty(instructorName)) {
			holder.teacher_name_tv.setText(instructorName);
		} else {
			holder.teacher_name_tv.setText(R.string.unkonwn_text);
		}

		String instructorDuty = practicePostRecord.getInstructorDuty();
		if (!StringUtils.isEmpty(instructorDuty)) {
			holder.teacher_duty_tv.setText(instructorDuty);
		} else {
			holder.teacher_duty_tv.setText(R.string.unkonwn_text);
		}

		String instructorMobile = practicePostRecord.getInstructorMobile();
		if (!StringUtils.isEmpty(instructorMobile)) {
			holder.teacher_phone_tv.setText(instructorMobile);
		} else {
			holder.teacher_phone_tv.setText(R.string.unkonwn_text);
		}
		String instructorTel = practicePostRecord.getInstructorTel();
		if (!StringUtils.isEmpty(instructorTel)) {
			holder.teacher_tel_tv.setText(instructorTel);
		} else {
			holder.teacher_tel_tv.setText(R.string.unkonwn_text);
		}

		String instructorEmail = practicePostRecord.getInstructorEmail();
		if (!StringUtils.isEmpty(instructorEmail)) {
			holder.teacher_email_tv.setText(instructorEmail);
		} else {
			holder.teacher_email_tv.setText(R.string.unkonwn_text);
		}

		String instructorQQ = practicePostRecord.getInstructorQQ();
		if (!StringUtils.isEmpty(instructorQQ)) {
			holder.teacher_qq_tv.setText(instructorQQ);
		} else {
			holder.teacher_qq_tv.setText(R.string.unkonwn_text);
		}

		// Applies the stored state again so that a recycled row reflects this item, not the item
		// it last showed.
		if (isExpand) {
			holder.teacher_opeator_tv.setText(R.string.unexpand_text);
			holder.teacher_content_ll.setVisibility(View.VISIBLE);
		} else {
			holder.teacher_opeator_tv.setText(R.string.expand_text);
			holder.teacher_content_ll.setVisibility(View.GONE);
		}

		// A fresh listener per bind captures the current holder and replaces any left on a reused
		// view.
		holder.teacher_opeator_tv.setOnClickListener(onExpandClick(holder));
		setListener(convertView);
		return convertView;
	}

	/**
	 * 展开按钮点击事件
	 */
	private View.OnClickListener onExpandClick(final ViewHolder holder) {
		// Toggles isExpand, then applies the same label and visibility rule as getView; one tap on
		// a collapsed row shows the block and switches the label to the collapse text.
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isExpand = !isExpand;
				if (isExpand) {
					holder.teacher_opeator_tv.setText(R.string.unexpand_text);
					holder.teacher_content_ll.setVisibility(View.VISIBLE);
				} else {
					holder.teacher_opeator_tv.setText(R.string.expand_text);
					holder.teacher_content_ll.setVisibility(View.GONE);
				}
			}
		};
		return onClickListener;
	}

	/**
	 * Child views looked up once per inflated row; teacher_content_ll is the block the expand
	 * toggle hides.
	 */
	class ViewHolder {

		TextView teacher_name_tv;
		LinearLayout teacher_content_ll;
		TextView teacher_duty_tv;
		TextView teacher_phone_tv;
		TextView teacher_tel_tv;
		TextView teacher_email_tv;
		TextView teacher_qq_tv;

		TextView teacher_opeator_tv;
	}
}
