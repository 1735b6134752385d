/*
 * Lists PracticePostApprove students as rows with an avatar, a name and message and call buttons,
 * and forwards taps on those buttons to a listener. Rows come from
 * layout_item_post_approve_unapply, inflated only when no view is reused, with their children
 * cached in a ViewHolder tag. On each bind the buttons get fresh click handlers that capture that
 * row's model, so a recycled row reports the item it currently shows.
 */
package com.garvolix.practice.ui.main.practice.post.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.PracticePostApprove;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.CircleImageView;

public class PostUnApplyAdapter extends DefaultAdapter<PracticePostApprove> {

	/**
	 * Optional and read at click time, so it may be set or replaced after rows are bound; taps are
	 * ignored while it is null.
	 */
	private PracticeUnApplyActionListener practiceUnApplyActionListener;

	public void setPracticeUnApplyActionListener(
			PracticeUnApplyActionListener practiceUnApplyActionListener) {
		this.practiceUnApplyActionListener = practiceUnApplyActionListener;
	}

	/**
	 * Receives the record behind the tapped row: onMessageClick for message_iv and onCallClick for
	 * call_iv.
	 */
	public interface PracticeUnApplyActionListener {
		public void onMessageClick(PracticePostApprove model);

		public void onCallClick(PracticePostApprove model);
	}

	public PostUnApplyAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		if (view == null) {
			view = getInflater().inflate(R.layout.layout_item_post_approve_unapply,
					viewGroup, false);
			holder = new ViewHolder();
			holder.head_iv = (CircleImageView) view.findViewById(R.id.head_iv);
			holder.username_tv = (TextView) view
					.findViewById(R.id.username_tv);
			holder.message_iv = (ImageView) view.findViewById(R.id.message_iv);
			holder.call_iv = (ImageView) view
					.findViewById(R.id.call_iv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Declared final so the click handlers below can capture it.
		final PracticePostApprove model = this.getItem(position);
		String headurl = model.getUserImgUrl();
		if (!StringUtils.isEmpty(headurl)) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(),
					headurl, holder.head_iv);
		} else {
			holder.head_iv.setImageResource(R.drawable.icon_me_contact_photo);
		}
		String username = model.getStudentName();
		if (!StringUtils.isEmpty(username)) {
			holder.username_tv.setText(username);
		} else {
			holder.username_tv.setText(R.string.unkonwn_text);
		}

		// Replacing the handler on every bind keeps a reused button tied to the current position's
		// model instead of the one it was first created for.
		holder.message_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (practiceUnApplyActionListener != null) {
					practiceUnApplyActionListener.onMessageClick(model);
				}
			}
		});
		holder.call_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (practiceUnApplyActionListener != null) {
					practiceUnApplyActionListener.onCallClick(model);
				}
			}
		});
		return view;
	}

	class ViewHolder {
		CircleImageView head_iv;
		TextView username_tv;
		ImageView message_iv;
		ImageView call_iv;
	}
}
