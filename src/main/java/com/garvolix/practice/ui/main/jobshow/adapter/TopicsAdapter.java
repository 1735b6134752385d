/*
 * Shows TopicModel titles wrapped in hash marks, highlighting the selected row in orange and the
 * rest in black.
 */
package com.garvolix.practice.ui.main.jobshow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.TopicModel;

import java.util.List;

public class TopicsAdapter extends ArrayAdapter<TopicModel>{

	/**
	 * -1 means nothing is highlighted, since no list position equals it.
	 */
	private int selectedIndex = -1;
	
	public void setSelectedIndex(int index){
		selectedIndex = index;
	}
	
	public TopicsAdapter(Context context, int resource, List<TopicModel> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_topic, null);
		}
		
		TextView topic = (TextView)convertView.findViewById(R.id.textview_item_topic);
		// The colour is set on every bind so recycled rows drop an old highlight; after
		// setSelectedIndex the list must be refreshed for the change to show.
		if(position == selectedIndex){
			topic.setTextColor(Color.rgb(236, 108, 0));
		}else{
			topic.setTextColor(Color.BLACK);
		}
		// e.g. a title Jobs is shown as #Jobs#.
		topic.setText("#" + getItem(position).getTopicTitle() + "#");
		return convertView;
	}
}
