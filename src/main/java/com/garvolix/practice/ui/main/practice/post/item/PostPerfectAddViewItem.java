/*
 * Builds a row with an add label and an optional tip, both given as string resource ids. getView
 * inflates layout_item_post_perfect_add for new rows and caches the two text views in a ViewHolder
 * tag. It then resets both texts and the tip's visibility on every call.
 */
package com.garvolix.practice.ui.main.practice.post.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterItem;

public class PostPerfectAddViewItem extends BaseAdapterItem{
	
	private int addRes ;
	private int tipsRes ;
	private boolean isShowTips = false;
	
	/**
	 * With this constructor both ids stay 0 and isShowTips stays false, so the row shows empty
	 * texts and a hidden tip.
	 */
	public PostPerfectAddViewItem(){}
	public PostPerfectAddViewItem(int addRes , int tipsRes , boolean isShowTips){
		this.addRes = addRes;
		this.tipsRes = tipsRes;
		this.isShowTips = isShowTips;
	}

	@Override
	public View getView(final Context context, final int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_post_perfect_add,parent,false);
			holder = new ViewHolder();
			holder.post_add_tv = (TextView) convertView.findViewById(R.id.post_add_tv);
			holder.post_tips_tv = (TextView) convertView.findViewById(R.id.post_tips_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Zero means no resource, since Android never assigns id 0; the text is cleared so a
		// reused row drops an old label.
		if(addRes != 0){
			holder.post_add_tv.setText(addRes);
		}else{
			holder.post_add_tv.setText("");
		}
		if(tipsRes != 0){
			holder.post_tips_tv.setText(tipsRes);
		}else{
			holder.post_tips_tv.setText("");
		}
		if(isShowTips){
			holder.post_tips_tv.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the space the tip occupies in the layout while
			// hiding it.
			holder.post_tips_tv.setVisibility(View.INVISIBLE);
		}
		setListener(convertView);
		return convertView;
	}
	
	class ViewHolder{
		TextView post_add_tv ;		//添加的按钮
		TextView post_tips_tv ;		//提示
	}

	
}
