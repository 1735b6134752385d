/*
 * Shows a practice post's contact person in a row with a collapsible section. getView inflates
 * layout_item_post_perfect_contact for new rows and caches eight child views in a ViewHolder tag.
 * It fills name, mobile, duty, phone, email and QQ from the record, with unkonwn_text as the
 * fallback, and then applies the expansion state. The isExpand flag belongs to this item rather
 * than to the view, so each bind restores the correct state on a recycled row. The listener from
 * onExpandClick flips the flag and updates the holder in place.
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

public class PostPerfectContactViewItem extends BaseAdapterItem{
	
	/**
	 * Starts collapsed; only the click handler changes it, and the value persists across rebinds
	 * of this item.
	 */
	private boolean isExpand = false;
	private PracticePostRecord practicePostRecord ;
	
	/**
	 * Leaves the record null, so setPracticePostRecord must be called before getView, which
	 * dereferences the record without a check.
	 */
	public PostPerfectContactViewItem(){}
	
	public PostPerfectContactViewItem(PracticePostRecord practicePostRecord){
		this.practicePostRecord = practicePostRecord;
	}

	/**
	 * New values appear on the next getView; views that are already bound are not updated.
	 */
	public void setPracticePostRecord(PracticePostRecord practicePostRecord) {
		this.practicePostRecord = practicePostRecord;
	}

	@Override
	public View getView(final Context context, final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_post_perfect_contact,parent,false);
			holder = new ViewHolder();
			
			holder.contact_name_tv = (TextView) convertView.findViewById(R.id.contact_name_tv);
			holder.contact_phone_tv = (TextView) convertView.findViewById(R.id.contact_phone_tv);
			holder.contact_content_ll = (LinearLayout) convertView.findViewById(R.id.contact_content_ll);
			holder.contact_duty_tv = (TextView) convertView.findViewById(R.id.contact_duty_tv);
			holder.contact_telphone_tv = (TextView) convertView.findViewById(R.id.contact_telphone_tv);
			holder.contact_email_tv = (TextView) convertView.findViewById(R.id.contact_email_tv);
			holder.contact_qq_tv = (TextView) convertView.findViewById(R.id.contact_qq_tv);
			holder.contact_opeator_tv = (TextView) convertView.findViewById(R.id.contact_opeator_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String linkmanName = practicePostRecord.getLinkmanName();
		// Every contact field follows this rule: a value that StringUtils.isEmpty reports as empty
		// shows unkonwn_text, so a reused row never keeps another record's value.
		if(!StringUtils.isEmpty(linkmanName)){
			holder.contact_name_tv.setText(linkmanName);
		}else{
			holder.contact_name_tv.setText(R.string.unkonwn_text);
		}
		
		String linkmanMobile = practicePostRecord.getLinkmanMobile();
		if(!StringUtils.isEmpty(linkmanMobile)){
			holder.contact_phone_tv.setText(linkmanMobile);
		}else{
			holder.contact_phone_tv.setText(R.string.unkonwn_text);
		}
		
		String linkmanDuty = practicePostRecord.getLinkmanDuty();
		if(!StringUtils.isEmpty(linkmanDuty)){
			holder.contact_duty_tv.setText(linkmanDuty);
		}else{
			holder.contact_duty_tv.setText(R.string.unkonwn_text);
		}
		
		String linkmanTel = practicePostRecord.getLinkmanTel();
		if(!StringUtils.isEmpty(linkmanTel)){
			holder.contact_telphone_tv.setText(linkmanTel);
		}else{
			holder.contact_telphone_tv.setText(R.string.unkonwn_text);
		}
		
		String linkmanEmail = practicePostRecord.getLinkmanEmail();
		if(!StringUtils.isEmpty(linkmanEmail)){
			holder.contact_email_tv.setText(linkmanEmail);
		}else{
			holder.contact_email_tv.setText(R.string.unkonwn_text);
		}
		
		String linkmanQQ = practicePostRecord.getLinkmanQQ();
		if(!StringUtils.isEmpty(linkmanQQ)){
			holder.contact_qq_tv.setText(linkmanQQ);
		}else{
			holder.contact_qq_tv.setText(R.string.unkonwn_text);
		}
		
		// Applied on every bind because a recycled row may carry another item's visibility.
		// Expanded shows contact_content_ll with the unexpand_text label, and collapsed hides it
		// with GONE and shows expand_text.
		if(isExpand){
			holder.contact_opeator_tv.setText(R.string.unexpand_text);
			holder.contact_content_ll.setVisibility(View.VISIBLE);
		}else{
			holder.contact_opeator_tv.setText(R.string.expand_text);
			holder.contact_content_ll.setVisibility(View.GONE);
		}
		// Replaces any listener from an earlier bind so that clicks act on this item's flag and
		// this holder.
		holder.contact_opeator_tv.setOnClickListener(onExpandClick(holder));
		
		setListener(convertView);
		return convertView;
	}
	
	/**
	 * Each click negates isExpand and then mirrors the bind logic; for example, false becomes
	 * true, the content is shown and the label changes to unexpand_text.
	 */
	private View.OnClickListener onExpandClick(final ViewHolder holder){
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isExpand = !isExpand ;
				if(isExpand){
					holder.contact_opeator_tv.setText(R.string.unexpand_text);
					holder.contact_content_ll.setVisibility(View.VISIBLE);
				}else{
					holder.contact_opeator_tv.setText(R.string.expand_text);
					holder.contact_content_ll.setVisibility(View.GONE);
				}
			}
		};
		return onClickListener ;
	}
	
	class ViewHolder{
		TextView contact_name_tv ;		//联系人姓名
		TextView contact_phone_tv ;		//联系人手机号码
		LinearLayout contact_content_ll ;	//展开内容
		TextView contact_duty_tv ;		//联系人职务
		TextView contact_telphone_tv ;	//联系人电话
		TextView contact_email_tv ;		//联系人邮箱
		TextView contact_qq_tv ;			//联系人QQ
		/**
		 * Label that toggles contact_content_ll.
		 */
		TextView contact_opeator_tv ;	
	}

	
}
