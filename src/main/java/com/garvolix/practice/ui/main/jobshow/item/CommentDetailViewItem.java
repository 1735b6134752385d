/*
 * Binds one comment of an activity into a detailed row with an avatar, author name, optional reply
 * target, content and a relative time. onInitLayout finds the child views and sends row taps to
 * the action listener as a reply request for the current position. onRefreshView fills those views
 * from the DynamicModel's CommentModel and attaches an avatar tap handler that reports the comment
 * author's user ID. Both listeners sit in fields and are checked for null only when a tap happens,
 * so either may be set at any time.
 */
package com.garvolix.practice.ui.main.jobshow.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;

public class CommentDetailViewItem extends DefaultViewItem<DynamicModel> {

	private ImageView commentHeaderIV;
	private TextView commentNameTV;
	private TextView commentReplyTV;
	private TextView commentContentTV;
	private TextView beReplyNameTV;
	private TextView commentDate;
	private Context context;
	private View comment_driver;
	private DynamicAdapter.OnActionListener onActionListener;
	private DynamicAdapter.OnCommentIconListener onCommentIconListener;

	public void setOnCommentIconListener(DynamicAdapter.OnCommentIconListener onCommentIconClickListener) {
		this.onCommentIconListener = onCommentIconClickListener;
	}

	public CommentDetailViewItem(Context context, ViewGroup root) {
		super(context, root);
		this.context = context;
	}
	public void setOnActionListener(DynamicAdapter.OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}
	public int onCreateLayout() {
		return R.layout.layout_item_job_show_dynamic_comment_detail;
	}

	public void onInitLayout(View convertView) {
		commentNameTV = (TextView) findViewById(R.id.tv_comment_detail_name);
		beReplyNameTV = (TextView) findViewById(R.id.tv_be_reply_detail_name);
		commentContentTV = (TextView) findViewById(R.id.tv_comment_content);
		commentHeaderIV = (ImageView) findViewById(R.id.iv_comment_header);
		commentReplyTV = (TextView) findViewById(R.id.tv_comment_reply);
		commentDate = (TextView) findViewById(R.id.tv_comment_time);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onActionListener != null) {
					onActionListener.onCommentsReply(getPosition());
				}
			}
		});
		
		comment_driver = findViewById(R.id.comment_driver);
	}

	public void onRefreshView(int position, final DynamicModel model) {
		super.onRefreshView(position, model);
		// Both reply views are reset first because this reused row may have shown a reply for an
		// earlier comment. The label is removed from the layout, while the target name only turns
		// invisible and keeps its space.
		commentReplyTV.setVisibility(View.GONE);
		beReplyNameTV.setVisibility(View.INVISIBLE);

		if (model != null) {
			CommentModel commentModel =  model.getCommentModel();

			// Reply mode needs both names. For author "Ann" replying to "Bo", the label appears
			// and the target view reads "Bo:". If either name is empty, the reset state stays.
			if (!TextUtils.isEmpty(commentModel.getCommentUserName())
					&& !TextUtils.isEmpty(commentModel
							.getCommentToUserName())) {
				commentReplyTV.setVisibility(View.VISIBLE);
				beReplyNameTV.setVisibility(View.VISIBLE);
				beReplyNameTV
						.setText(commentModel.getCommentToUserName()
								+ ":");
			}
			String iconImage = commentModel.getCommentUserImageUrl();
			
			// Both branches set an image, so a reused row never keeps the previous comment's
			// avatar; an empty URL falls back to the default contact photo.
			if (!StringUtils.isEmpty(iconImage)) {
				ImageLoaderUtil.getInstance().displaySmallHeadImage(
						context, iconImage, commentHeaderIV);
			}else{
				commentHeaderIV.setImageResource(R.drawable.icon_me_contact_photo);
			}
			
			commentNameTV.setText(commentModel.getCommentUserName());
			String commentContent = commentModel.getCommentContent();

			// Empty or null content sets "" explicitly, clearing text left by an earlier binding.
			if (!TextUtils.isEmpty(commentContent)) {
				commentContentTV.setText(commentContent);
			} else {
				commentContentTV.setText("");
			}
			// The creation time is shown in the form TimesUtils.getDataBefore builds from
			// getCreateOn, not as the raw value.
			commentDate.setText(TimesUtils.getDataBefore(commentModel
					.getCreateOn()));

			// The handler is replaced on every refresh. It reads the comment from the captured
			// model at tap time and passes that author's user ID to the icon listener.
			commentHeaderIV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onCommentIconListener != null) {
						CommentModel commentModel = model.getCommentModel();
						onCommentIconListener.commentUserIconClick(commentModel.getCommentUserID());
					}
				}
			});

		}
	}

}
