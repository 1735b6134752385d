/*
 * Builds rows for the evaluation list with the view-holder pattern: a new row is inflated and its
 * head, name and score views are cached in a ViewHolder stored as the view's tag, and a recycled
 * row gets its holder back from that tag. getView binds nothing from the model, so every row shows
 * the layout as inflated.
 */
package com.garvolix.practice.ui.main.practice.evaluate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.views.CircleImageView;

/**
 * 评价界面的提示Adapter
 */
public class EvaluateTeacherAdapter extends DefaultAdapter<String> {

	/**
	 * 构造函数
	 * @param context
	 */
	public EvaluateTeacherAdapter(Context context) {
		super(context);
	}

	/**
	 * ViewHolder持有类
	 */
	class ViewHolder{
		
		CircleImageView evaluate_head_iv;
		TextView evaluate_name_tv;
		TextView evaluate_score_tv;
		
	}
	
	/**
	 * 获取条目的View
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		
		if (convertView == null) {
			// attachToRoot is false so the ListView adds the row itself; the parent is still
			// passed so the row's layout params are applied.
			convertView = getInflater().inflate(R.layout.layout_item_practice_evaluate_teacher, parent, false);
			
			viewholder = new ViewHolder();
			
			viewholder.evaluate_head_iv = (CircleImageView) convertView.findViewById(R.id.evaluate_head_iv);
			viewholder.evaluate_name_tv = (TextView) convertView.findViewById(R.id.evaluate_name_tv);
			viewholder.evaluate_score_tv = (TextView) convertView.findViewById(R.id.evaluate_score_tv);
			
			convertView.setTag(viewholder);
		}else{
			
			viewholder = (ViewHolder) convertView.getTag();
			
			
		}
		
		
		return convertView;
	}
}
