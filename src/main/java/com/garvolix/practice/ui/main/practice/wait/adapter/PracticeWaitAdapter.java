/*
 * Builds each row of a list of waiting practice users: a round avatar, the user name, one line
 * joining class and major, and message and call icons. Rows are recycled through a ViewHolder kept
 * in the view's tag. Every bind rewires both icons, so a click reports the model now shown in that
 * row to the optional PracticeWaitActionListener.
 */
package com.garvolix.practice.ui.main.practice.wait.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticeWaitModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.CircleImageView;

public class PracticeWaitAdapter extends DefaultAdapter<PracticeWaitModel> {

	/**
	 * This field is read when a click happens rather than when the row is bound, so a listener set
	 * after rows are shown still gets clicks. While it is null, clicks do nothing.
	 */
	private PracticeWaitActionListener practiceWaitActionListener;

	public void setPracticeWaitActionListener(
			PracticeWaitActionListener practiceWaitActionListener) {
		this.practiceWaitActionListener = practiceWaitActionListener;
	}

	public PracticeWaitAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its children are looked up once. A recycled row reuses the
		// holder stored in its tag, so both branches must stay in step with the ViewHolder fields.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_item_practice_wait, parent, false);
			holder = new ViewHolder();
			holder.head_iv = (CircleImageView) convertView
					.findViewById(R.id.head_iv);
			holder.userName_tv = (TextView) convertView
					.findViewById(R.id.userName_tv);
			holder.school_tv = (TextView) convertView
					.findViewById(R.id.school_tv);
			holder.message_iv = (ImageView) convertView
					.findViewById(R.id.message_iv);
			holder.call_iv = (ImageView) convertView.findViewById(R.id.call_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PracticeWaitModel waitModel = getItem(position);
		String userImgUrl = waitModel.getUserImgUrl();
		// Without a URL the default photo is set explicitly; otherwise a recycled row would keep
		// the previous user's avatar.
		if(!StringUtils.isEmpty(userImgUrl)) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), userImgUrl, holder.head_iv);
		} else {
			holder.head_iv.setImageResource(R.drawable.icon_me_contact_photo);
		}
		holder.userName_tv.setText(waitModel.getUserName());
		// Class and major are joined with no separator, so class "A" and major "B" show "AB". If
		// both are empty, a fixed fallback text is shown instead.
		String content = "";
		String className = waitModel.getClassName();
		if(!StringUtils.isEmpty(className)) {
			content += className;
		}
		String majorName = waitModel.getMajorName();
		if(!StringUtils.isEmpty(majorName)) {
			content += majorName;
		}
		if(!StringUtils.isEmpty(content)) {
			holder.school_tv.setText(content);
		} else {
			holder.school_tv.setText("暂无专业归属");
		}
		// The click listeners are replaced on every bind. Capturing the final waitModel ties each
		// click to the item at this position, not to whatever the recycled view showed before.
		holder.message_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (practiceWaitActionListener != null) {
					practiceWaitActionListener.onMessageClick(waitModel);
				}
			}
		});
		holder.call_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (practiceWaitActionListener != null) {
					practiceWaitActionListener.onCallClick(waitModel);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircleImageView head_iv;
		TextView userName_tv;
		TextView school_tv;
		ImageView message_iv;
		ImageView call_iv;
	}

	public interface PracticeWaitActionListener {
		void onMessageClick(PracticeWaitModel waitModel);
		void onCallClick(PracticeWaitModel waitModel);
	}
	
}
