/*
 * Shows a practice post's organization details in a card with a collapsible section. getView
 * inflates layout_item_post_perfect_company for new rows, caches sixteen child views in a
 * ViewHolder tag, fills each text from the record with unkonwn_text as the fallback, and then
 * applies the expansion state. The isExpand flag lives on this item rather than on the view, so a
 * recycled row is set to the right state for whichever item binds it. onExpandClick flips that
 * flag and updates the holder's views in place. The record comes from the constructor or from
 * setPracticePostRecord and must be set before getView runs.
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

public class PostPerfectCompanyViewItem extends BaseAdapterItem{
	
	/**
	 * Expansion state for this item; it starts collapsed, and only the listener built by
	 * onExpandClick changes it.
	 */
	private boolean isExpand = false;
	private PracticePostRecord practicePostRecord ;
	
	/**
	 * Leaves the record null, so setPracticePostRecord must run before the first getView, which
	 * reads the record without a check.
	 */
	public PostPerfectCompanyViewItem(){}
	
	public PostPerfectCompanyViewItem(PracticePostRecord practicePostRecord){
		this.practicePostRecord = practicePostRecord;
	}

	/**
	 * Replaces the record; the new values show on the next getView, not immediately.
	 */
	public void setPracticePostRecord(PracticePostRecord practicePostRecord) {
		this.practicePostRecord = practicePostRecord;
	}

	@Override
	public View getView(final Context context, final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_post_perfect_company,parent,false);
			holder = new ViewHolder();
			
			holder.company_name_tv = (TextView) convertView.findViewById(R.id.company_name_tv);
			holder.company_code_type_tv = (TextView) convertView.findViewById(R.id.company_code_type_tv);
			holder.company_organcode_tv = (TextView) convertView.findViewById(R.id.company_organcode_tv); 
			holder.company_location_tv = (TextView) convertView.findViewById(R.id.company_location_tv); 
			holder.company_content_ll = (LinearLayout) convertView.findViewById(R.id.company_content_ll);
			holder.company_address_tv = (TextView) convertView.findViewById(R.id.company_address_tv); 
			holder.company_zip_code_tv = (TextView) convertView.findViewById(R.id.company_zip_code_tv); 
			holder.company_website_tv = (TextView) convertView.findViewById(R.id.company_website_tv); 
			holder.company_code_tv = (TextView) convertView.findViewById(R.id.company_code_tv); 
			holder.company_base_tv = (TextView) convertView.findViewById(R.id.company_base_tv); 
			holder.company_property_tv = (TextView) convertView.findViewById(R.id.company_property_tv); 
			holder.scale_ll = (LinearLayout) convertView.findViewById(R.id.scale_ll);
			holder.company_scale_tv = (TextView) convertView.findViewById(R.id.company_scale_tv); 
			holder.industry_ll = (LinearLayout) convertView.findViewById(R.id.industry_ll);
			holder.company_industry_tv = (TextView) convertView.findViewById(R.id.company_industry_tv); 
			holder.opeator_tv = (TextView) convertView.findViewById(R.id.opeator_tv);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		/** 单位名称 */
		String organName = practicePostRecord.getOrganName();
		if(!StringUtils.isEmpty(organName)){
			holder.company_name_tv.setText(organName);
		}else{
			holder.company_name_tv.setText(R.string.unkonwn_text);
		}
		
		/** 单位代码类型名称 */
		String organCodeTypeName = practicePostRecord.getOrganCodeTypeName();
		// The type name serves as the label for company_organcode_tv, so a colon is appended to
		// it. The fallback builds the label from the unknown text through context.getString,
		// because concatenation needs a String rather than a resource id.
		if(!StringUtils.isEmpty(organCodeTypeName)){
			holder.company_code_type_tv.setText(organCodeTypeName+"：");
		}else{
			holder.company_code_type_tv.setText(context.getString(R.string.unkonwn_text)+":");
		}
		
		/** 单位代码类型 */
		String organCode = practicePostRecord.getOrganCode();
		if(!StringUtils.isEmpty(organCode)){
			holder.company_organcode_tv.setText(organCode);
		}else{
			holder.company_organcode_tv.setText(R.string.unkonwn_text);
		}
		
		/** 单位所在地 */
		String organLocationName = practicePostRecord.getOrganLocationName();
		if(!StringUtils.isEmpty(organLocationName)){
			holder.company_location_tv.setText(organLocationName);
		}else{
			holder.company_location_tv.setText(R.string.unkonwn_text);
		}
		
		/** 单位地址 */
		String organAddress = practicePostRecord.getOrganAddress();
		if(!StringUtils.isEmpty(organAddress)){
			holder.company_address_tv.setText(organAddress);
		}else{
			holder.company_address_tv.setText(R.string.unkonwn_text);
		}
		
		/**  单位邮编 */
		String zipcode = practicePostRecord.getZipcode();
		if(!StringUtils.isEmpty(zipcode)){
			holder.company_zip_code_tv.setText(zipcode);
		}else{
			holder.company_zip_code_tv.setText(R.string.unkonwn_text);
		}
		
		/**  单位网址 */
		String url = practicePostRecord.getUrl();
		if(!StringUtils.isEmpty(url)){
			holder.company_website_tv.setText(url);
		}else{
			holder.company_website_tv.setText(R.string.unkonwn_text);
		}
		
		/**  单位代码 */
		String organNo = practicePostRecord.getOrganNo();
		if(!StringUtils.isEmpty(organNo)){
			holder.company_code_tv.setText(organNo);
		}else{
			holder.company_code_tv.setText(R.string.unkonwn_text);
		}
		
		/**  是否实习基地 */
		int practiceBaseFlag = practicePostRecord.getPracticeBaseFlag();
		// This code maps 0 to no, 1 to company_base_in and 2 to company_base_out; any other value
		// matches no case and sets no text.
		switch (practiceBaseFlag) {
			case 0:
				holder.company_base_tv.setText(R.string.no_text);
				break;
			case 1:
				holder.company_base_tv.setText(R.string.company_base_in);
				break;
			case 2:
				holder.company_base_tv.setText(R.string.company_base_out);
				break;
			default:
				break;
		}
		
		/**  单位性质 */
		String classifyName = practicePostRecord.getClassifyName();
		if(!StringUtils.isEmpty(classifyName)){
			holder.company_property_tv.setText(classifyName);
			
			// For that exact classification label, the scale and industry rows are hidden with
			// GONE and their texts are not set. Any other non-empty classification shows both rows
			// and fills them, using unknown when a name is empty.
			if(classifyName.equals("机关团体事业单位")){
				holder.scale_ll.setVisibility(View.GONE);
				holder.industry_ll.setVisibility(View.GONE);
			}else{
				holder.scale_ll.setVisibility(View.VISIBLE);
				holder.industry_ll.setVisibility(View.VISIBLE);
				
				String scaleName = practicePostRecord.getScaleName();
				if(!StringUtils.isEmpty(scaleName)){
					holder.company_scale_tv.setText(scaleName);
				}else{
					holder.company_scale_tv.setText(R.string.unkonwn_text);
				}
				
				String industryName = practicePostRecord.getIndustryName();
				if(!StringUtils.isEmpty(industryName)){
					holder.company_industry_tv.setText(industryName);
				}else{
					holder.company_industry_tv.setText(R.string.unkonwn_text);
				}
			}
		}else{
			// Without a classification, the scale and industry rows are hidden as well.
			holder.company_property_tv.setText(R.string.unkonwn_text);
			holder.scale_ll.setVisibility(View.GONE);
			holder.industry_ll.setVisibility(View.GONE);
		}
		
		// The visible state is restored from isExpand on every bind, because a recycled view may
		// still show another item's expanded or collapsed layout.
		if(isExpand){
			holder.opeator_tv.setText(R.string.unexpand_text);
			holder.company_content_ll.setVisibility(View.VISIBLE);
		}else{
			holder.opeator_tv.setText(R.string.expand_text);
			holder.company_content_ll.setVisibility(View.GONE);
		}
		// A new listener is attached on each bind, replacing the previous one, so it acts on this
		// call's holder and this item's flag.
		holder.opeator_tv.setOnClickListener(onExpandClick(holder));
		
		setListener(convertView);
		return convertView;
	}
	
	/**
	 * Builds the toggle handler. Each click flips isExpand and applies the same text and
	 * visibility pair as getView; for example, going from collapsed to expanded shows
	 * company_content_ll and switches the label to unexpand_text.
	 */
	private View.OnClickListener onExpandClick(final ViewHolder holder){
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isExpand = !isExpand ;
				if(isExpand){
					holder.opeator_tv.setText(R.string.unexpand_text);
					holder.company_content_ll.setVisibility(View.VISIBLE);
				}else{
					holder.opeator_tv.setText(R.string.expand_text);
					holder.company_content_ll.setVisibility(View.GONE);
				}
			}
		};
		return onClickListener ;
	}
	
	class ViewHolder{
		TextView company_name_tv ;		//单位名称
		TextView company_code_type_tv ;	//单位代码类型名称
		TextView company_organcode_tv ;	//单位代码类型
		TextView company_location_tv ;	//单位所在地
		LinearLayout company_content_ll ;	//展开内容
		TextView company_address_tv ;		//单位地址
		TextView company_zip_code_tv ;	//单位邮编
		TextView company_website_tv ;		//单位网址
		TextView company_code_tv ;		//单位代码
		TextView company_base_tv ;		//是否实习基地
		TextView company_property_tv ;	//单位性质
		LinearLayout scale_ll ;			//单位规模父布局
		TextView company_scale_tv ;		//单位规模
		LinearLayout industry_ll ;		//主营行业ll
		TextView company_industry_tv ;	//主营行业
		/**
		 * Toggle label that expands or collapses company_content_ll.
		 */
		TextView opeator_tv ;
	}

	
}
