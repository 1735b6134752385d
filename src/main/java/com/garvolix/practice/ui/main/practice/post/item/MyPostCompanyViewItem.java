/*
 * Renders one list row summarizing a practice post's organization: a mark image chosen by the
 * post's origin flag, the organization name and its address. getView inflates
 * layout_item_my_post_company only when no recycled view is passed in. It caches the three child
 * views in a ViewHolder stored as the view's tag, then rebinds every field from the record on each
 * call.
 */
package com.garvolix.practice.ui.main.practice.post.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.practice.utils.StringUtils;

public class MyPostCompanyViewItem extends BaseAdapterItem{
	
	/**
	 * The record is supplied at construction and read on every bind; getView dereferences it
	 * without a check, so it must not be null.
	 */
	private PracticePostRecord practicePostRecord ;

	public MyPostCompanyViewItem(PracticePostRecord practicePostRecord){
		this.practicePostRecord = practicePostRecord;
	}
	
	@Override
	public View getView(final Context context, final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_my_post_company,parent,false);
			holder = new ViewHolder();
			
			holder.post_image_iv = (ImageView) convertView.findViewById(R.id.post_image_iv);
			holder.post_company_tv = (TextView) convertView.findViewById(R.id.post_company_tv);
			holder.post_address_tv = (TextView) convertView.findViewById(R.id.post_address_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A flag value of 1 picks the school mark; every other value, including 0, picks the
		// personal mark.
		if(practicePostRecord.getComefromFlag() == 1){
			/** 学校 */
			holder.post_image_iv.setImageResource(R.drawable.post_school_mark);
		}else{
			/** 个人 */
			holder.post_image_iv.setImageResource(R.drawable.post_self_mark);
		}
		
		String organName = practicePostRecord.getOrganName();
		// When StringUtils.isEmpty reports the value empty, a fixed placeholder is shown instead,
		// so a reused row never keeps the previous record's text; the address below follows the
		// same rule.
		if(!StringUtils.isEmpty(organName)){
			holder.post_company_tv.setText(organName);
		}else{
			holder.post_company_tv.setText("未知");
		}
		
		String organAddress = practicePostRecord.getOrganAddress();
		if(!StringUtils.isEmpty(organAddress)){
			holder.post_address_tv.setText(organAddress);
		}else{
			holder.post_address_tv.setText("未知");
		}
		setListener(convertView);
		return convertView;
	}
	
	class ViewHolder{
		ImageView post_image_iv ;	//岗位mark
		TextView post_company_tv ;	//岗位单位
		TextView post_address_tv ;	//岗位地址
	}

	
	
	
}
