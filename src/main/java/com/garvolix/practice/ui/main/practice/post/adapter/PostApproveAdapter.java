/*
 * Binds each PracticePostApprove record to a list row showing an avatar, student name,
 * organisation, post name and a marker icon. getView inflates layout_item_post_approve only when
 * the list hands it no view to reuse, and caches the child views in a ViewHolder stored as the
 * view's tag; later calls take the holder back from the tag. Every field is rewritten on each
 * call, with a placeholder image or the unknown-text string for empty values, so a reused row
 * never shows its previous item.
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

public class PostApproveAdapter extends DefaultAdapter<PracticePostApprove> {

	public PostApproveAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// A null view means no row is available for reuse, so the layout is inflated with
		// attachToRoot false, leaving the list to attach it, and its children are looked up once.
		if (view == null) {
			view = getInflater().inflate(R.layout.layout_item_post_approve,
					viewGroup, false);
			holder = new ViewHolder();
			holder.head_iv = (CircleImageView) view.findViewById(R.id.head_iv);
			holder.username_tv = (TextView) view
					.findViewById(R.id.username_tv);
			holder.post_change_iv = (ImageView) view.findViewById(R.id.post_change_iv);
			holder.company_name_tv = (TextView) view
					.findViewById(R.id.company_name_tv);
			holder.post_name_tv = (TextView) view
					.findViewById(R.id.post_name_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		PracticePostApprove model = this.getItem(position);
		String headurl = model.getUserImgUrl();
		// The image loader is called only for a non-empty URL; otherwise the default contact photo
		// is set explicitly, which also replaces any avatar left on a recycled row.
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

		String organName = model.getPracticeOrganName();
		if (!StringUtils.isEmpty(organName)) {
			holder.company_name_tv.setText(organName);
		} else {
			holder.company_name_tv.setText(R.string.unkonwn_text);
		}

		String poostName = model.getPostName();
		if (!StringUtils.isEmpty(poostName)) {
			holder.post_name_tv.setText(poostName);
		} else {
			holder.post_name_tv.setText(R.string.unkonwn_text);
		}
		
		// Only a flag of exactly 2 makes post_change_iv visible; every other value sets it GONE,
		// so a reused row never keeps the icon from an earlier item.
		int postFlag = model.getPostFlag();
		if (postFlag == 2) {
			holder.post_change_iv.setVisibility(View.VISIBLE);
		}else {
			holder.post_change_iv.setVisibility(View.GONE);
		}
		return view;
	}

	/**
	 * Holds the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	class ViewHolder {
		CircleImageView head_iv;
		TextView username_tv;
		ImageView post_change_iv;
		TextView company_name_tv;
		TextView post_name_tv;
	}
}
