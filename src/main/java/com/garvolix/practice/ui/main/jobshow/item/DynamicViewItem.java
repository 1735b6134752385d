/*
 * Binds the main activity row of the job-show list: author avatar and name, a description that may
 * start with a clickable topic, a tagged image, liker names and counts, comment count, price and
 * the like icon. onInitLayout finds the views and attaches click handlers, each forwarding the
 * current position to a different method of the adapter's action listener; the listener is read at
 * tap time and may be null. onRefreshView fills everything from a DynamicModel, but only when its
 * view type is Dynamic. The isDetail flag, set through setDetail, decides whether the comment
 * separator can appear, and it must be set before a refresh to take effect.
 */
package com.garvolix.practice.ui.main.jobshow.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.label.model.TagInfoModel;
import com.garvolix.label.tagview.TagInfo;
import com.garvolix.label.tagview.TagsView;
import com.garvolix.practice.R;
import com.garvolix.practice.db.jobshow.ActivityUserModel;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.CircleImageView;
import com.garvolix.practice.views.TextViewClickSpan;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DynamicViewItem extends DefaultViewItem<DynamicModel> {
	private CircleImageView userHeaderIV;
	private TextView userNameTV;
	private TextView validateTV;
	private TextView timeTV;
	private TextView likeTV;
	private TextView shareTV;
	private TextView descriptionTV;
	private TextView descriptionOpTV;
	private TagsView tagView;
	private TextView tv_job_like;
	private TextView tv_job_comment;
	private TextView tv_job_price;
	private View job_speator_content;
	private DynamicAdapter.OnActionListener onActionListener;

	/**
	 * Built once per item from the title bar colour resource and used as the colour of the liker
	 * names in the like line.
	 */
	private ColorStateList redColors = ColorStateList
			.valueOf(getColor(R.color.title_bar_bg_color));// red
	private boolean isDetail = false;

	public DynamicViewItem(Context context, ViewGroup root) {
		super(context, root);
	}
	
	public void setDetail(boolean isDetail) {
		this.isDetail = isDetail;
	}
	public void setOnActionListener(DynamicAdapter.OnActionListener onActionListener) {
		this.onActionListener = onActionListener;
	}

	public int onCreateLayout() {
		return R.layout.layout_item_job_show_dynamic;
	}

	public void onInitLayout(View convertView) {
		RelativeLayout headerRL = (RelativeLayout) convertView.findViewById(R.id.rl_header);
		userHeaderIV = (CircleImageView) findViewById(R.id.iv_user_header);
		userNameTV = (TextView) findViewById(R.id.tv_user_name);
		validateTV = (TextView) findViewById(R.id.tv_validate);
		// Hidden here once and never touched by onRefreshView, so it stays invisible for every
		// binding.
		validateTV.setVisibility(View.INVISIBLE);

		timeTV = (TextView) findViewById(R.id.tv_time);
		tagView = (TagsView) findViewById(R.id.tagsView);
		descriptionTV =(TextView) findViewById(R.id.desc_tv);
		descriptionOpTV =(TextView) findViewById(R.id.desc_op_tv);
		descriptionOpTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onActionListener != null) {
					onActionListener.onSpreadDescriptionClick(getPosition());
				}
			}
		});
		likeTV = (TextView) findViewById(R.id.tv_like);
		tv_job_like = (TextView) findViewById(R.id.tv_job_like);
		// The header area and the tag image both report onItemClick. The avatar inside the header
		// has its own handler, which reports onHeadImageClick instead.
		headerRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onActionListener != null) {
					onActionListener.onItemClick(getPosition());
				}
			}
		});

		userHeaderIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onActionListener != null) {
					onActionListener.onHeadImageClick(getPosition());
				}
			}
		});

		tagView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onActionListener != null) {
					onActionListener.onItemClick(getPosition());
				}
			}
		});

		tv_job_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onActionListener != null) {
					onActionListener.onLike(getPosition());
				}
			}
		});

		tv_job_comment = (TextView) convertView.findViewById(R.id.tv_job_comment);
		tv_job_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onActionListener != null) {
					onActionListener.onComment(getPosition());
				}
			}
		});
		
		shareTV = (TextView) findViewById(R.id.tv_job_share);
		shareTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onActionListener != null) {
					onActionListener.onShare(getPosition());
				}
			}
		});
		tagView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(onActionListener != null){
					onActionListener.onLongImageClick(getPosition());
				}
				// Returning false leaves the long press unconsumed, so the view's normal click
				// handling may still run when the finger lifts.
				return false;
			}
		});

		job_speator_content = findViewById(R.id.job_speator_content);
		tv_job_price = (TextView) findViewById(R.id.tv_job_price);
		
	}

	public void onRefreshView(int index, final DynamicModel model) {
		super.onRefreshView(index, model);
		
		if(model != null) {
			// Only Dynamic rows are filled; a model of any other view type leaves whatever an
			// earlier binding put in the views.
			if(model.getViewType() == DynamicAdapter.ViewType.Dynamic){
				if(!TextUtils.isEmpty(model.getActUserImageUrl())) {
					ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), model.getActUserImageUrl(), userHeaderIV);
				} else {
					userHeaderIV.setImageResource(R.drawable.icon_me_contact_photo);
				}
				userNameTV.setText(model.getCreator());
				String content = model.getActDescription();
				final String topicName = model.getTopicName();
				// If both topic and content are empty, the description and its toggle are hidden.
				// Otherwise a topic "job" becomes the prefix "#job#" in front of the content.
				if (TextUtils.isEmpty(topicName) && TextUtils.isEmpty(content)) {
					descriptionTV.setVisibility(View.GONE);
					descriptionOpTV.setVisibility(View.GONE);
				}else{
					descriptionTV.setVisibility(View.VISIBLE);
					String topicDes = StringUtils.isEmpty(topicName)? "": "#"+topicName+"#";
					descriptionTV.setText(topicDes + content);
					final boolean spread = model.isSpread();
					// line count is only known after layout, so collapse/expand is decided in a posted runnable
					descriptionTV.post(new Runnable() {
						@Override
						public void run() {
							System.out.println("descriptionTV"+descriptionTV.getLineCount());
							
							// Three lines or fewer never show the toggle. A five-line description
							// with spread false is cut to 3 lines and the toggle offers the expand
							// text; with spread true all lines show and the toggle offers the
							// collapse text.
							if (descriptionTV.getLineCount() <= 3) {
								descriptionOpTV.setVisibility(View.GONE);
								descriptionTV.setMaxLines(3);
								
							}else{
								descriptionOpTV.setVisibility(View.VISIBLE);
								if(spread){
									descriptionTV.setMaxLines(Integer.MAX_VALUE);
									descriptionOpTV.setText(R.string.job_show_description_shrinkup);
								} else {
									descriptionTV.setMaxLines(3);
									descriptionOpTV.setText(R.string.job_show_description_spread);
								}
							}
						}
					});
					// The span is built from the text just set, and StringUtils.topicPattern picks
					// the parts that become clickable. Those parts get the title bar colour with
					// no underline and report onClickTopic for this row.
					SpannableString spannableString = new SpannableString(  
				    		descriptionTV.getText());
					TextViewClickSpan.setKeyworkClickable(descriptionTV,
							spannableString, StringUtils.topicPattern, new TextViewClickSpan(new TextViewClickSpan.OnTextviewClickListener() {
								
								@Override
								public void setStyle(TextPaint ds) {
									ds.setColor(getContext().getResources().getColor(R.color.title_bar_bg_color));
									ds.setUnderlineText(false);
								}
								
								@Override
								public void clickTextView() {
									if (onActionListener != null) {
										onActionListener.onClickTopic(getPosition());
									}
								}
							}));
				}
				// An empty time clears the previous text.
				if(!TextUtils.isEmpty(model.getCreateOn())) {
					timeTV.setText(model.getCreateOn());
				} else {
					timeTV.setText("");
				}
				
				// The image is only loaded when a URL is present; otherwise it is cleared.
				if(!TextUtils.isEmpty(model.getActImageUrl())) {
					ImageLoaderUtil.getInstance().displayMediumDynamicImage(getContext(), model.getActImageUrl(), tagView.getBackImageView());
				} else {
					tagView.getBackImageView().setImageDrawable(null);
				}
				
				// The tag listener is replaced only when the list is non-null; a null list clears the tags.
				if(model.getActTags() == null) {
					tagView.setTagInfoModels(new ArrayList<TagInfoModel>());
				} else {
					tagView.setTagInfoModels(model.getActTags());
					tagView.setOnTagClickListener(new TagsView.OnTagClickListener() {

						@Override
						public void onTagClick(View view, TagInfo taginfo) {
							// The tag's bname is shown as a toast before the tag is passed on to
							// the listener.
							ToastUtil.show(getContext(), taginfo.bname);
							if (onActionListener != null) {
								onActionListener.onTagClick(taginfo);
							}
						}
					});
				}
				
				List<ActivityUserModel> likeUsers = model.getActLikeUser();
				if(likeUsers != null && likeUsers.size() > 0) {
					likeTV.setVisibility(View.VISIBLE);
					// Names are joined with commas and followed by the like-count suffix; for
					// likers "A" and "B" with a like count of 5, the line reads "A,B等5人觉得很赞".
					StringBuffer likeContent = new StringBuffer();
					for(int i = 0; i < likeUsers.size(); i ++) {
						
						likeContent.append(likeUsers.get(i).getUserName());
						if(i < likeUsers.size() - 1) {
							likeContent.append(",");
						}
					}
					String buff;
					if(likeUsers.size() >0 ){
						buff = "等"+ model.getActLikeCount() +"人觉得很赞";
					}else{
						buff = likeUsers.size() +"人觉得很赞";
					}
					likeContent.append(buff);
					SpannableStringBuilder builder = new SpannableStringBuilder(
							likeContent.toString());
					// The span covers only the joined names (length 3 for "A,B" in the example
					// above), so the suffix keeps the view's default style.
					builder.setSpan(new TextAppearanceSpan(null, 0, (int) likeTV.getTextSize(),
							redColors, null), 0, likeContent.length() - buff.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					likeTV.setText(builder);
				} else {
					likeTV.setVisibility(View.GONE);
				}
				
				// setCompoundDrawables draws with the drawable's current bounds, so they are set
				// to its minimum size first to give the icon a visible size.
				Drawable moreDrawable = getContext().getResources().getDrawable(R.drawable.icon_job_show_more);
				moreDrawable.setBounds(0, 0, moreDrawable.getMinimumWidth(), moreDrawable.getMinimumHeight());
				shareTV.setCompoundDrawables(moreDrawable, null, null, null);
				
				// A zero or negative like count shows a single space instead of a number, so only
				// the icon is visible.
				if (model.getActLikeCount() <= 0) {
					tv_job_like.setText(" ");
				}else{
					tv_job_like.setText(String.valueOf(model.getActLikeCount()));
				}
				int actCommentCount = model.getActCommentCount();
				// Unlike the like count, the comment count is always shown, including "0".
				tv_job_comment.setText(String.valueOf(model.getActCommentCount()));
				// The separator shows only in detail mode with a non-zero comment count; 2
				// comments with isDetail false still hide it.
				if (actCommentCount == 0) {
					job_speator_content.setVisibility(View.GONE);
				} else {
					if (isDetail) {
						job_speator_content.setVisibility(View.VISIBLE);
					} else {
						job_speator_content.setVisibility(View.GONE);
					}
				}
				String priceInfo = model.getPriceInfo();
				// An empty price sets "" so a reused row does not keep an older price.
				if (!StringUtils.isEmpty(priceInfo)) {
					tv_job_price.setText(priceInfo);
				}else{
					tv_job_price.setText("");
				}
				// Chooses the liked or the plain like icon from getLike and sizes it the same way
				// as the share icon.
				if(model.getLike()){
						Drawable likedrawable = getContext().getResources().getDrawable(R.drawable.icon_liked_flag);
						likedrawable.setBounds(0, 0, likedrawable.getMinimumWidth(), likedrawable.getMinimumHeight());
						tv_job_like.setCompoundDrawables(likedrawable, null, null, null);
				}else{
						Drawable likedrawable = getContext().getResources().getDrawable(R.drawable.icon_like_flag);
						likedrawable.setBounds(0, 0, likedrawable.getMinimumWidth(), likedrawable.getMinimumHeight());
						tv_job_like.setCompoundDrawables(likedrawable, null, null, null);
				}
			}
		}
	}
}
