/*
 * Binds FriendModel rows to an item showing a medium head image and a name, recycling row views
 * through a ViewHolder kept as the tag. Missing values fall back to a default contact image and
 * empty text.
 */
package com.garvolix.practice.ui.main.jobshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

public class DarenAdapter extends DefaultAdapter<FriendModel> {

	public DarenAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_job_show_daren, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.iv_daren_header = (ImageView) convertView.findViewById(R.id.iv_daren_header);
			viewHolder.tv_daren_name = (TextView) convertView.findViewById(R.id.tv_daren_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FriendModel darenModel = getItem(position);
		// A null item leaves the recycled row showing whatever it last displayed.
		if (darenModel != null) {
			if(!StringUtils.isEmpty(darenModel.getUserHeaderUrl())){
				ImageLoaderUtil.getInstance().displayMediumDynamicImage(getContext(), 
						darenModel.getUserHeaderUrl(), viewHolder.iv_daren_header);
			}else{
				// Set explicitly so a recycled row does not keep another user's image.
				viewHolder.iv_daren_header.setImageResource(R.drawable.icon_me_contact_photo);
			}
			if(!StringUtils.isEmpty(darenModel.getUserName())){
				viewHolder.tv_daren_name.setText(darenModel.getUserName());
			}else{
				// Cleared so a recycled row does not keep another user's name.
				viewHolder.tv_daren_name.setText("");
			}
		}
		return convertView;
	}
	class ViewHolder{
		ImageView iv_daren_header;
		TextView tv_daren_name;
	}
}
