/*
 * Feeds a ScrollPagerView with one full-size ImageView per AdvModel and keeps a row of page dots
 * in a LinearLayout in step with the pager. The constructor builds all image views up front, then
 * the dots, then registers the page-change listener, so getView only indexes the prebuilt list.
 * Each image starts on a default background, loads its URL if it has one, and passes its list
 * index to the click listener when tapped.
 */
package com.garvolix.practice.ui.main.jobshow.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.jobshow.model.AdvModel;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.ScrollPagerView;

import java.util.ArrayList;
import java.util.List;

public class AdvAdapter implements ScrollPagerView.ScrollPagerAdapter{
	/**
	 * Scratch reference reused by both build loops; after construction it holds the last view
	 * created.
	 */
	private ImageView imageView = null;
	private Context context;
	private ScrollPagerView viewPager;
	private List<AdvModel> childList;
	private List<View> views;
	private OnImageItemOnClickListerer onItemOnClickListerer;
	private LinearLayout pageLL;
	
	/**
	 * Click handlers read this field at click time, so a listener set after construction still
	 * takes effect.
	 */
	public void setOnItemOnClickListerer(OnImageItemOnClickListerer onItemOnClickListerer){
		this.onItemOnClickListerer = onItemOnClickListerer;
	}
	
	public AdvAdapter(Context context, ScrollPagerView viewPager, List<AdvModel> childList, LinearLayout pageLL) {
		this.context = context;
		this.viewPager = viewPager;
		this.childList = childList;
		views = new ArrayList<View>();
		this.pageLL = pageLL;
		// Order matters: createPage counts the built image views, so the images must exist first.
		this.createAdvertisement();
		this.createPage(pageLL);
		this.setLIstener();
	}

	public interface OnImageItemOnClickListerer{
		void toDetail(int itemId);
	}
 
	 @Override
	 public int getCount() {
		 return childList.size();
	 }
	 
	 @Override
	 public Object getItem() {
		 return 0;
	 }
	
	 @Override
	 public int getItemId() {
		 return 0;
	 }
	
	 @Override
	 public View getView(int position) {
		 return views.get(position);
	 }

	 public void createAdvertisement() {
		for (int i = 0; i < childList.size(); i++) {
			AdvModel promotionItem = childList.get(i);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The position is stored as the tag so the shared click handler can recover it, e.g.
			// the third ad has tag 2 and calls toDetail(2).
			imageView.setTag(i);
			// Placeholder shown until the loader replaces it; an empty URL leaves it in place.
			imageView.setImageResource(R.drawable.adv_default_bg);
			imageView.setOnClickListener(new View.OnClickListener() {  
				@Override
				public void onClick(View view) {
					if(onItemOnClickListerer != null){
						onItemOnClickListerer.toDetail(Integer.parseInt(view.getTag().toString()));
					}
				}});
			String imageUrl = promotionItem.getUrl();
			if (!TextUtils.isEmpty(imageUrl)){
				ImageLoaderUtil.getInstance().displayImage(context, imageUrl, imageView);
			}
			views.add(imageView);
		}
	}
	 
	 public void createPage(LinearLayout layout){
		 // With zero or one ad no dots are drawn, and the layout keeps whatever children it
		 // already had.
		 if (views.size() > 1){
	     layout.removeAllViews();
	     // 20dp on each side converted to pixels, so the edges of neighbouring dots sit 40dp
	     // apart.
	     int padding = Tools.dip2px(context, 20.0F);
	     for (int i = 0; i < views.size(); i++) {
	       imageView = new ImageView(context);
	       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	       params.leftMargin = padding;
	       params.rightMargin = padding;
	       if (i == 0) 
	    	   	imageView.setBackgroundResource(R.drawable.icon_page_checked);
	       else 
	    	   	imageView.setBackgroundResource(R.drawable.icon_page_normal);
	       imageView.setLayoutParams(params);
	       layout.addView(imageView);
	      }
		 }
	}

	 private void setLIstener(){
		 viewPager.setOnPageChageListener(new ScrollPagerView.OnPageChageListener() {
			@Override
			public void pageChage(int currentPage) {
				setCurrentPage(currentPage);
			} 
		});
	 }
	
	 public void setCurrentPage(int currentPage){
		// Expects each child of pageLL to be an ImageView, as createPage makes them; e.g. page 1
		// marks the second dot checked and resets the rest.
		for (int i = 0; i < pageLL.getChildCount(); i++) {
			ImageView imageView = (ImageView) pageLL.getChildAt(i);
			if (currentPage == i)
				imageView.setBackgroundResource(R.drawable.icon_page_checked);
			else
				imageView.setBackgroundResource(R.drawable.icon_page_normal);
			}
	 }
}
