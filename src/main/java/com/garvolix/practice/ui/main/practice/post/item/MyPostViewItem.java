/*
 * Renders one list row with the full details of a practice post: name, location, address,
 * interview and major-match answers, department, date range and duties. getView inflates
 * layout_item_my_post only for a fresh row and caches eight text views in a ViewHolder kept as the
 * tag. On every call it fills each field from the record, substituting the unkonwn_text resource
 * when a string is empty.
 */
package com.garvolix.practice.ui.main.practice.post.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;

public class MyPostViewItem extends BaseAdapterItem{
	
	/**
	 * Source of every displayed value; it is read on each getView call and must be non-null by
	 * then.
	 */
	private PracticePostRecord practicePostRecord ;

	public MyPostViewItem(PracticePostRecord practicePostRecord){
		this.practicePostRecord = practicePostRecord;
	}
	
	@Override
	public View getView(final Context context, final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_my_post,parent,false);
			holder = new ViewHolder();
			
			holder.post_name_tv = (TextView) convertView.findViewById(R.id.post_name_tv);
			holder.post_location_tv = (TextView) convertView.findViewById(R.id.post_location_tv);
			holder.post_address_tv = (TextView) convertView.findViewById(R.id.post_address_tv);
			holder.post_interview_tv = (TextView) convertView.findViewById(R.id.post_interview_tv);
			holder.post_major_tv = (TextView) convertView.findViewById(R.id.post_major_tv);
			holder.post_department_tv = (TextView) convertView.findViewById(R.id.post_department_tv);
			holder.post_date_tv = (TextView) convertView.findViewById(R.id.post_date_tv);
			holder.post_des_tv = (TextView) convertView.findViewById(R.id.post_des_tv);
			
			convertView.setTag(holder);
		}else{
			// For a recycled row, the ViewHolder stored as the tag at inflation is reused, so the
			// findViewById lookups run only once per view.
			holder = (ViewHolder) convertView.getTag();
		}
		
		/** 岗位名称 */
		String postName = practicePostRecord.getPostName();
		if(!StringUtils.isEmpty(postName)){
			holder.post_name_tv.setText(postName);
		}else{
			holder.post_name_tv.setText(R.string.unkonwn_text);
		}
		
		/** 岗位所在地 */
		String postLocation = practicePostRecord.getPostLocationName();
		if(!StringUtils.isEmpty(postLocation)){
			holder.post_location_tv.setText(postLocation);
		}else{
			holder.post_location_tv.setText(R.string.unkonwn_text);
		}
		
		/** 岗位地址 */
		String postAddress = practicePostRecord.getPostAddress();
		if(!StringUtils.isEmpty(postAddress)){
			holder.post_address_tv.setText(postAddress);
		}else{
			holder.post_address_tv.setText(R.string.unkonwn_text);
		}
		
		/** 可面试 */
		int interviewFlag = practicePostRecord.getInterviewFlag();
		// This is a three-way code: 0 shows unknown, 1 shows yes and 2 shows no, so a flag of 2
		// sets no_text. Any other value matches no case and sets no text.
		switch (interviewFlag) {
		case 0:
			holder.post_interview_tv.setText(R.string.unkonwn_text);
			break;
		case 1:
			holder.post_interview_tv.setText(R.string.yes_text);
			break;
		case 2:
			holder.post_interview_tv.setText(R.string.no_text);
			break;
		default:
			break;
		}
		
		/** 专业接洽 */
		int counterpartFlag = practicePostRecord.getCounterpartFlag();
		// Same three-way mapping as the interview flag, applied to the major-match row.
		switch (counterpartFlag) {
		case 0:
			holder.post_major_tv.setText(R.string.unkonwn_text);
			break;
		case 1:
			holder.post_major_tv.setText(R.string.yes_text);
			break;
		case 2:
			holder.post_major_tv.setText(R.string.no_text);
			break;
		default:
			break;
		}
		
		/** 实习部门 */
		String practiceDept = practicePostRecord.getPracticeDept();
		if(!StringUtils.isEmpty(practiceDept)){
			holder.post_department_tv.setText(practiceDept);
		}else{
			holder.post_department_tv.setText(R.string.unkonwn_text);
		}
		
		/** 开始时间和结束时间 */
		String practiceBeginTime = practicePostRecord.getPracticeBeginTime();
		String practiceEndTime = practicePostRecord.getPracticeEndTime();
		// Both ends must be non-empty; if either is missing, the whole range shows unknown rather
		// than a half-filled range. Each string is parsed with TimesUtils.getDateTime and
		// reformatted with the yyyy.MM.dd pattern, and the two results are joined by a dash.
		if(!StringUtils.isEmpty(practiceBeginTime) && !StringUtils.isEmpty(practiceEndTime)){
			holder.post_date_tv.setText(TimesUtils.getDateStr(TimesUtils.getDateTime(practiceBeginTime), "yyyy.MM.dd") + "—" + TimesUtils.getDateStr(TimesUtils.getDateTime(practiceEndTime), "yyyy.MM.dd"));
		}else{
			holder.post_date_tv.setText(R.string.unkonwn_text);
		}
		
		/** 岗位职责 */
		String practiceDuty = practicePostRecord.getPracticeDuty();
		if(!StringUtils.isEmpty(practiceDuty)){
			holder.post_des_tv.setText(practiceDuty);
		}else{
			holder.post_des_tv.setText(R.string.unkonwn_text);
		}
		
		
		// Hands the finished row to the base class's setListener before it goes back to the
		// adapter.
		setListener(convertView);
		return convertView;
	}
	
	class ViewHolder{
		TextView post_name_tv ;			//岗位名称
		TextView post_location_tv ;		//岗位所在地
		TextView post_address_tv ;		//岗位地址
		TextView post_interview_tv ;		//是否可面试
		TextView post_major_tv ;			//是否专业接洽
		TextView post_department_tv ;	//实习部门
		TextView post_date_tv ;			//实习日期
		TextView post_des_tv ;			//岗位职责
	}

	
	
	
}
