/*
 * Draws a section header made of a title, an optional tips line and an optional edit button whose
 * clicks are passed to a listener. The resource ids and the tips flag are fixed at construction;
 * only isShowEdit can change later, through setShowEdit, and the change shows on the next getView.
 * Views are cached in a holder stored as the row's tag.
 */
package com.garvolix.practice.ui.main.practice.post.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.item.BaseAdapterItem;

/**
 * 标题
 */
public class PostPerfectTitleViewItem extends BaseAdapterItem {

	/**
	 * A value of 0 means no resource; getView then sets empty text.
	 */
	private int titleRes;
	private int tipsRes;

	private boolean isShowTips = false;
	private boolean isShowEdit = false;

	/**
	 * Receives clicks on the edit button; it may be left unset.
	 */
	public interface OnPostPerfectActionListener {
		void onEditClick();
	}

	private OnPostPerfectActionListener onPostPerfectActionListener;

	/**
	 * Leaves both ids at 0 and both flags false, so the header shows an empty title and hides the
	 * tips and the edit button.
	 */
	public PostPerfectTitleViewItem() {
		super();
	}

	public PostPerfectTitleViewItem(int titleRes, int tipsRes,
			boolean isShowTips, boolean isShowEdit) {
		super();
		this.titleRes = titleRes;
		this.tipsRes = tipsRes;

		this.isShowTips = isShowTips;
		this.isShowEdit = isShowEdit;
	}

	public void setOnPostPerfectActionListener(
			OnPostPerfectActionListener onPostPerfectActionListener) {
		this.onPostPerfectActionListener = onPostPerfectActionListener;
	}

	/**
	 * Only updates the field; getView reads it, so the button changes when the row is next
	 * rebound.
	 */
	public void setShowEdit(boolean isShowEdit) {
		this.isShowEdit = isShowEdit;
	}

	public boolean isShowEdit() {
		return isShowEdit;
	}

	@Override
	public View getView(Context context, int position, View convertView,
			ViewGroup parent) {
		ViewHolderTitle holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_item_post_perfect_title, parent, false);
			holder = new ViewHolderTitle();
			holder.post_title_tv = (TextView) convertView
					.findViewById(R.id.post_title_tv);
			holder.post_tips_tv = (TextView) convertView
					.findViewById(R.id.post_tips_tv);
			holder.post_edit_tv = (TextView) convertView
					.findViewById(R.id.post_edit_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderTitle) convertView.getTag();
		}

		// A zero id clears the text so that a recycled row does not keep an earlier title.
		if (titleRes != 0) {
			holder.post_title_tv.setText(titleRes);
		} else {
			holder.post_title_tv.setText("");
		}
		if (tipsRes != 0) {
			holder.post_tips_tv.setText(tipsRes);
		} else {
			holder.post_tips_tv.setText("");
		}

		// Visibility does not depend on tipsRes: with tipsRes 0 and isShowTips true, an empty tips
		// line is shown.
		if (isShowTips) {
			holder.post_tips_tv.setVisibility(View.VISIBLE);
		} else {
			holder.post_tips_tv.setVisibility(View.GONE);
		}

		if (isShowEdit) {
			holder.post_edit_tv.setVisibility(View.VISIBLE);
		} else {
			holder.post_edit_tv.setVisibility(View.GONE);
		}

		// Clicks do nothing while no listener is set; a GONE edit view receives no clicks.
		holder.post_edit_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != onPostPerfectActionListener) {
					onPostPerfectActionListener.onEditClick();
				}
			}
		});

		setListener(convertView);
		return convertView;
	}

	class ViewHolderTitle {

		TextView post_title_tv;
		TextView post_tips_tv;
		TextView post_edit_tv;
	}
}
