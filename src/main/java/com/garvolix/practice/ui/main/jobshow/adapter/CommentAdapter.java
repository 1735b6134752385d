/*
 * Binds CommentModel rows to a comment item layout showing a head image, the comment text and its
 * time, recycling row views through a ViewHolder stored as the row's tag. A head image is loaded
 * only when the commenter's name is non-empty, and which image is loaded depends on whether a
 * reply-target image exists and the reply views are present.
 */
package com.garvolix.practice.ui.main.jobshow.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.jobshow.CommentModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;

public class CommentAdapter extends DefaultAdapter<CommentModel> {

	private Context context;
	private ColorStateList redColors = ColorStateList
			.valueOf(getColor(R.color.app_description_text_color));
	
	public CommentAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only new rows look up their views; recycled rows take the holder back from the tag.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_job_show_dynamic_comment, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.commentHeaderIV = (ImageView)convertView.findViewById(R.id.iv_comment_header);
			viewHolder.commentContentTV = (TextView)convertView.findViewById(R.id.tv_comment_content);
			viewHolder.commentTimeTV = (TextView)convertView.findViewById(R.id.tv_comment_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		CommentModel commentModel = this.getItem(position);
		// reply views are not bound from the layout, so they may be null
		boolean hasReplyViews = viewHolder.beReplyHeaderIV != null && viewHolder.commentReplyTV != null;
		//初始化显示
		if(hasReplyViews){
			viewHolder.beReplyHeaderIV.setVisibility(View.GONE);
			viewHolder.commentReplyTV.setVisibility(View.GONE);
		}
		
		// An empty commenter name skips image loading entirely, leaving the head image view as it
		// was.
		if(!TextUtils.isEmpty(commentModel.getCommentUserName())){
			// When a reply-target image exists and the reply views are present, they are
			// used instead of the commenter's head image.
			if(!TextUtils.isEmpty(commentModel.getCommentToUserImageUrl())){
				if(hasReplyViews){
					viewHolder.beReplyHeaderIV.setVisibility(View.VISIBLE);
					viewHolder.commentReplyTV.setVisibility(View.VISIBLE);
					ImageLoaderUtil.getInstance().displaySmallHeadImage(
							context, commentModel.getCommentToUserImageUrl(),
							viewHolder.beReplyHeaderIV);
				}else{
					ImageLoaderUtil.getInstance().displaySmallHeadImage(
							context, commentModel.getCommentUserImageUrl(),viewHolder.commentHeaderIV);
				}
				System.out.println(commentModel.getCommentToUserImageUrl());
			}else{
				ImageLoaderUtil.getInstance().displaySmallHeadImage(
						context, commentModel.getCommentUserImageUrl(),viewHolder.commentHeaderIV);
			}
		}
		String commentContent = commentModel.getCommentContent();
		if(!TextUtils.isEmpty(commentContent)){
			// The text gets a colon prefix, e.g. "great" is shown as ": great".
			viewHolder.commentContentTV.setText(": " + commentContent);
		}else{
			// Cleared explicitly so a recycled row shows nothing rather than the previous item's
			// text.
			viewHolder.commentContentTV.setText("");
		}
		
		String commentTime = commentModel.getCreateOn();
		if(!TextUtils.isEmpty(commentTime)){
			viewHolder.commentTimeTV.setText(commentTime);
		}else{
			// Same reset for the time, for the same recycling reason.
			viewHolder.commentTimeTV.setText("");
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView beReplyHeaderIV;
		TextView commentReplyTV;
		ImageView commentHeaderIV;
		TextView commentContentTV;
		TextView commentTimeTV;
	}
}
