/*
 * Binds a comment into a compact row with a formatted name line and the comment text. A tap on the
 * row goes to the adapter's action listener as a reply request for the row's position.
 * onInitLayout finds the two text views and sets the click handler, and onRefreshView fills them
 * from the model's CommentModel, so it relies on onInitLayout having run.
 */
package com.garvolix.practice.ui.main.jobshow.item;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;

public class CommentViewItem extends DefaultViewItem<DynamicModel> {

	private TextView commentNameTV;
	private TextView commentContentTV;
	private Context context;
	/**
	 * The listener is looked up when the row is tapped, so it can be set after layout setup; while
	 * it is null, taps do nothing.
	 */
	private DynamicAdapter.OnActionListener onActionListener;
	public void setOnActionListener(
			DynamicAdapter.OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	public CommentViewItem(Context context, ViewGroup root) {
		super(context, root);
		this.context = context;
	}

	public int onCreateLayout() {
		return R.layout.layout_item_job_show_dynamic_comment;
	}

	public void onInitLayout(View convertView) {
		commentNameTV = (TextView) findViewById(R.id.tv_comment_name);
		commentContentTV = (TextView) findViewById(R.id.tv_comment_content);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onActionListener != null) {
					onActionListener.onCommentsReply(getPosition());
				}
			}
		});
	}

	public void onRefreshView(int position, DynamicModel model) {
		super.onRefreshView(position, model);

		if (model != null) {
			CommentModel commentModel =model.getCommentModel();
			// The name line is filled when the author name is non-empty and cleared otherwise. With a target name the
			// reply template takes both names; otherwise the single-name template is used.
			if (!TextUtils.isEmpty(commentModel.getCommentUserName())) {
				if (!TextUtils.isEmpty(commentModel.getCommentToUserName())) {
					// The formatted string is parsed as HTML, so markup in the resource template,
					// and any markup inside the names, is shown as styled text rather than
					// literally.
					commentNameTV
							.setText(Html
									.fromHtml(context.getString(
											R.string.job_comment_reply_text,
											commentModel.getCommentUserName(),
											commentModel.getCommentToUserName())));
				} else {
					commentNameTV.setText(Html.fromHtml(context.getString(
							R.string.job_comment_text,
							commentModel.getCommentUserName())));
				}
			} else {
				commentNameTV.setText("");
			}

			String commentContent = commentModel.getCommentContent();
			// Setting "" for empty content clears text left by a previous binding of this reused
			// row.
			if (!TextUtils.isEmpty(commentContent)) {
				commentContentTV.setText(commentContent);
			} else {
				commentContentTV.setText("");
			}
		}
	}

}
