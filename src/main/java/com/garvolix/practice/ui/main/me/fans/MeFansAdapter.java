/*
 * Binds each HttpUserModel to a follower row showing avatar, name, an age badge coloured by
 * gender, and a description. A row view is inflated only when no recycled one is supplied. Its
 * child views are cached in a ViewHold set as the view's tag, so reused rows only rebind data.
 */
package com.garvolix.practice.ui.main.me.fans;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.SexType;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.CircleImageView;

public class MeFansAdapter extends DefaultAdapter<HttpUserModel>{

	public MeFansAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// child lookups are cached once.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_me_fans, parent, false);
			viewHold = new ViewHold();
			viewHold.user_head_iv = (CircleImageView) convertView.findViewById(R.id.user_head_iv);
			viewHold.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
			viewHold.user_sex_tv = (TextView) convertView.findViewById(R.id.user_sex_tv);
			viewHold.user_desc_tv = (TextView) convertView.findViewById(R.id.user_desc_tv);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		HttpUserModel userModel = getItem(position);
		
		String imageUrl = userModel.getUserImgUrl();
		boolean emptyImg = StringUtils.isEmpty(imageUrl);
		// Both branches set the image, so a recycled row never keeps the previous user's avatar;
		// an empty URL falls back to the default photo.
		if(!emptyImg){
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), imageUrl, viewHold.user_head_iv);
		}else{
			viewHold.user_head_iv.setImageResource(R.drawable.icon_me_contact_photo);
		}
		
		String userName = userModel.getUserName();
		viewHold.user_name_tv.setText(userName);
		
		int userAge = userModel.getUserAge();
		// The badge text is the age, while its icon and background show the gender.
		viewHold.user_sex_tv.setText(String.valueOf(userAge));
		String sex = userModel.getUserGender();
		// Any gender value other than the woman value, unknown ones included, gets the male icon
		// and blue background.
		if(sex.equals(SexType.WoMan.getValue())){
			viewHold.user_sex_tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_white_sex_woman), null, null, null);
			viewHold.user_sex_tv.setBackgroundResource(R.drawable.button_red_all_bg);
		}else{
			viewHold.user_sex_tv.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_white_sex_man), null, null, null);
			viewHold.user_sex_tv.setBackgroundResource(R.drawable.button_blue_all_bg);
		}
		
		
		String description = userModel.getUserDescription();
		boolean isDescEmpty = StringUtils.isEmpty(description);
		// An empty description shows the default text instead, which also overwrites a recycled
		// row's old text.
		if(!isDescEmpty){
			viewHold.user_desc_tv.setText(description);
		}else{
			viewHold.user_desc_tv.setText(R.string.ta_des_default_text);
		}
		return convertView;
	}
	
	class ViewHold {
		CircleImageView user_head_iv;
		TextView user_name_tv;
		TextView user_sex_tv;
		TextView user_desc_tv;
	}
}
