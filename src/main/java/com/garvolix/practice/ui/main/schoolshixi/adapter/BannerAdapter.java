/*
 * Builds one full-size ImageView per AdvModel for a ScrollPagerView, plus a row of page-indicator
 * dots that follows the current page. The constructor runs three steps in order: it builds the
 * banner views, builds the dots from their count, then registers a page-change listener that calls
 * setCurrentPage. Each banner click passes its index, stored in the view tag, to
 * OnImageItemOnClickListerer. getItem and getItemId always return 0.
 */
package com.garvolix.practice.ui.main.schoolshixi.adapter;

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

/***
 * description: Banner ScrollPagerAdapter
 */
public class BannerAdapter implements ScrollPagerView.ScrollPagerAdapter {
    /**
     * getCount reads this list while getView reads views. They match because the constructor
     * builds one view per entry, but later changes to childList are not reflected in views.
     */
    private List<AdvModel> childList;
    private Context context;
    private List<View> views;
    /**
     * Scratch field reused by both creation loops; after construction it holds the last view
     * built.
     */
    private ImageView imageView = null;
    private ScrollPagerView viewPager;

    private LinearLayout pageLL; // page container

    private OnImageItemOnClickListerer onItemOnClickListerer;

    public void setOnItemOnClickListerer(OnImageItemOnClickListerer onItemOnClickListerer) {
        this.onItemOnClickListerer = onItemOnClickListerer;
    }

    public BannerAdapter(Context context, ScrollPagerView viewPager, List<AdvModel> childList,
                LinearLayout pageLL) {
        this.context = context;
        this.viewPager = viewPager;
        this.childList = childList;
        views = new ArrayList<View>();
        this.pageLL = pageLL;

        // createPage must follow createAdvertisement because it counts views to decide how many
        // dots to make.
        createAdvertisement();
        createPage(pageLL);
        setLIstener();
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
            final AdvModel promotionItem = childList.get(i);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The index kept in the tag is parsed back in onClick. For example, the third banner
            // has tag 2 and calls toDetail(2).
            imageView.setTag(i);
            // 设置默认图片
            imageView.setImageResource(R.drawable.adv_default_bg);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it can be set after the constructor
                    // has run.
                    if (onItemOnClickListerer != null) {
                        onItemOnClickListerer.toDetail(Integer.parseInt(view.getTag().toString()));
                    }
                }
            });
            // With an empty URL, the default background image set above stays in place.
            String imgUrl = promotionItem.getUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                // 加载网路图片
                ImageLoaderUtil.getInstance().displayImage(context, imgUrl, imageView);
            }
            views.add(imageView);
        }
    }

    public void createPage(LinearLayout pageLayout) {
        // With zero or one banner no dots are built and pageLayout is not cleared, so any earlier
        // children remain.
        if (views.size() > 1) {
            // 1、clear
            pageLayout.removeAllViews();
            int view_space = 20;
            // The spacing is given in dips and converted to pixels for this screen.
            int v_s = Tools.dip2px(context, view_space);
            for (int i = 0; i < views.size(); i++) {
                imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The same margin on both sides puts 2 × v_s between neighbouring dots.
                params.leftMargin = v_s;
                params.rightMargin = v_s;
                // Only the first dot starts checked, matching page 0 shown at start.
                if (i == 0) {
                    imageView.setBackgroundResource(R.drawable.icon_page_checked);
                } else {
                    imageView.setBackgroundResource(R.drawable.icon_page_normal);
                }
                imageView.setLayoutParams(params);
                pageLayout.addView(imageView);
            }
        }

    }

    // 设置事件
    private void setLIstener() {
        viewPager.setOnPageChageListener(new ScrollPagerView.OnPageChageListener() {

            @Override
            public void pageChage(int index) {
                setCurrentPage(index);
            }
        });
    }

    /**
     * 页面切换时调用该方法，更新页码指示
     */
    public void setCurrentPage(int currentPage) {

        // Every child of pageLL is cast to ImageView, so the indicator layout must hold only these
        // dots. An index with no matching dot leaves all dots normal.
        for (int i = 0; i < pageLL.getChildCount(); i++) {
            ImageView view = (ImageView) pageLL.getChildAt(i);
            if (currentPage == i) {
                view.setBackgroundResource(R.drawable.icon_page_checked);
            } else {
                view.setBackgroundResource(R.drawable.icon_page_normal);
            }
        }

    }

    /**
     * banner 图片点击事件
     */
    public interface OnImageItemOnClickListerer {
        public void toDetail(int position);
    }

}
