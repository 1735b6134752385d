/*
 * Renders a mixed list of DynamicModel rows in which each row's ViewType chooses the view item
 * that draws it: DynamicViewItem, CommentViewItem, CommentDetailViewItem, CommentAllViewItem,
 * Line15ViewItem or DriverViewItem. getView first defers to DefaultAdapter, then takes the view
 * item stored as the row's tag and wires it to the shared action listener, and for detail comments
 * also to the comment-icon listener. Listeners and the detail flag are handed over on each
 * getView, so changes apply to rows bound afterwards.
 */
package com.garvolix.practice.ui.main.jobshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.label.tagview.TagInfo;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.jobshow.item.CommentAllViewItem;
import com.garvolix.practice.ui.main.jobshow.item.CommentDetailViewItem;
import com.garvolix.practice.ui.main.jobshow.item.CommentViewItem;
import com.garvolix.practice.ui.main.jobshow.item.DriverViewItem;
import com.garvolix.practice.ui.main.jobshow.item.DynamicViewItem;
import com.garvolix.practice.ui.main.jobshow.item.Line15ViewItem;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;

public class DynamicAdapter extends DefaultAdapter<DynamicModel> {
	
	/**
	 * Type numbers are declared out of order but cover 0 to 5 exactly once, which Android lists
	 * need: getItemViewType must fall between 0 and getViewTypeCount minus one, and there are six
	 * constants.
	 */
	public enum ViewType implements IViewItemAdapter<DynamicModel>{
		Dynamic(0) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new DynamicViewItem(context, parent);
			}
		},
		Comment(2) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new CommentViewItem(context, parent);
			}
		},
		Comment_detail(4) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new CommentDetailViewItem(context, parent);
			}
		},
		Comment_List(5) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new CommentAllViewItem(context, parent);
			}
		},
		Line_15_dip(1) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new Line15ViewItem(context, parent);
			}
		},
		Driver(3) {
			@Override
			public IViewItem<DynamicModel> getViewItem(Context context,
					ViewGroup parent) {
				return new DriverViewItem(context, parent);
			}
		};
		/**
		 * Value returned by getItemViewType; a new constant would need the next unused number, 6,
		 * to stay in range.
		 */
		private int type;
		
		private ViewType(int type){
			this.type = type;
		}
		
		public int getType(){
			return this.type;
		}
	};
	
	/**
	 * Passed to each DynamicViewItem on every getView, so it affects rows bound after it changes.
	 */
	private boolean isDetail = false;
	private OnCommentIconListener onCommentIconListener;
	
	public void setOnCommentIconListener(OnCommentIconListener onCommentIconListener){
		this.onCommentIconListener = onCommentIconListener;
	}
	
	public interface OnActionListener{
		public void onClickTopic(int position);
		public void onComment(int position);
		public void onLike(int position);
		public void onShare(int position);
		public void onHeadImageClick(int position);
		public void onItemClick(int position);
		public void onCommentsReply(int position);
		public void onLongImageClick(int position);
		public void onTagClick(TagInfo tagInfo);
		public void onSpreadDescriptionClick(int position);
	}
	
	public interface OnCommentIconListener{
		public void commentUserIconClick(String commentUserID);
		public void commentLikeIconClikc(String commentUserID);
	}
	
	private OnActionListener onActionListener;

	public DynamicAdapter(Context context) {
		super(context);
	}
	
	public void setOnActionListener(OnActionListener onActionListener){
		this.onActionListener = onActionListener;
	}
	 
	public void setDetail(boolean isDetail){
		this.isDetail = isDetail;
	}
	
	@Override
	public int getViewTypeCount() {
		return ViewType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		// Each model carries its own ViewType, e.g. a model whose type is Comment_detail reports
		// 4.
		return getItem(position).getViewType().getType();
	}

	@Override
	public IViewItemAdapter<DynamicModel> getViewItemAdapter(int position) {
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The tag holds the view item that built the row; only the four types checked below get
		// listeners, while Line15ViewItem and DriverViewItem rows get none.
		Object object = view.getTag();
		if(view.getTag() instanceof DynamicViewItem){
			DynamicViewItem dynamicViewItem =(DynamicViewItem)object; 
			dynamicViewItem.setOnActionListener(onActionListener);
			dynamicViewItem.setDetail(isDetail);
		}
		if(object instanceof CommentViewItem){
			CommentViewItem commentViewItem =(CommentViewItem)object; 
			commentViewItem.setOnActionListener(onActionListener);	
		}
		if(object instanceof CommentAllViewItem){
			CommentAllViewItem commentAllViewItem =(CommentAllViewItem)object; 
			commentAllViewItem.setOnActionListener(onActionListener);
		}
		if(object instanceof CommentDetailViewItem){
			CommentDetailViewItem commentViewItem =(CommentDetailViewItem)object; 
			commentViewItem.setOnActionListener(onActionListener);
			// Only the detail comment row also receives the comment-icon listener.
			commentViewItem.setOnCommentIconListener(onCommentIconListener);
		}
		return view;
	}
}
