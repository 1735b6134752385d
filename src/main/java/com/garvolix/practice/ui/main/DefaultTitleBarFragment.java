/*
 * Builds a title bar on top of BaseTitleBarFragment with three parts: a left item, a centre title
 * and a right item, all configured from a Builder held in a field. A caller creates it with
 * newInstance, which stores the Builder. When onInitView runs, it picks the background and then
 * inflates the left, title and right views in that order. Each view goes to addLeftLayout,
 * addTitleLayout or addRightLayout. The inflated TextViews are kept in leftTV, titleTV and rightTV
 * so that the public reset methods can change text, images, background or clickability later. Each
 * reset method does nothing while its field is still null.
 */
package com.garvolix.practice.ui.main;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.Tools;

/**
 * 默认的标题栏
 * 由左侧区域、中间标题区域、右侧区域组成
 */
@SuppressLint( { "InflateParams", "ResourceAsColor" })
public class DefaultTitleBarFragment extends BaseTitleBarFragment {
	
    
    // Text view of the left item. It is reassigned every time a left view is inflated, so it
    // always points at the most recently added one.
    private TextView leftTV;
    
    // Text view of the right item. The int overload of setDefaultRightView finds it under
    // R.id.tv_title, and the String overload finds it under R.id.tv_right.
    private TextView rightTV;
    
    // Holds the root of the inflated title layout, which is itself cast to TextView.
    private TextView titleTV;
    
    // Configuration read by onInitView and the private helpers. It may be null, in which case only
    // the default background is applied.
    private Builder builder;
    
    /**
     * 创建 DefaultTitleBarFragment 对象
     * 
     * @return DefaultTitleBarFragment 对象
     */
    public static DefaultTitleBarFragment newInstance(Builder builder) {
        DefaultTitleBarFragment defaultTitleBarFragment = new DefaultTitleBarFragment();
        // The builder has to be stored before the fragment's view is created, because onInitView
        // is the only place that reads it to build the bar.
        defaultTitleBarFragment.setBuilder(builder);
        return defaultTitleBarFragment;
    }
    
    // Only stores the reference. Views that have already been built are not rebuilt from the new
    // builder.
    public void setBuilder(Builder builder) {
                    this.builder = builder;
            }

	@Override
    public void onInitView(View v) {
        super.onInitView(v);
        if(builder != null){
            // A background value of 0 means unset and falls back to R.drawable.title_bg. Any other
            // value is passed on as a resource id.
            if(builder.getBackgroundColor() == 0){
                setTitleBarBackgroundResource(R.drawable.title_bg);
            }else{
                setTitleBarBackgroundResource(builder.getBackgroundColor());
            }
            // Each helper returns early without adding a view when nothing is configured for its
            // area.
            setLeftView();
            setTitleView();
            setRightView();
        }else{
            setTitleBarBackgroundResource(R.drawable.title_bg);
        }
    }
    
    private void setLeftView(){
        String textRes = builder.getLeftItemText();
        // Explicit text wins over the string resource, which is used only when the text is null.
        // For example, text "Back" with a non-zero resource shows "Back".
        if(textRes == null && builder.getLeftItemTextRes() !=0){
            textRes = getResources().getString(builder.getLeftItemTextRes());
        }
        setDefaultLeftView(textRes , builder.getLeftOnClickListener());
    }
    
    private void setTitleView(){
        int titleRes = builder.getTitleRes();
        // A non-zero title resource takes precedence, and the plain title text is used only when
        // the resource is 0.
        if(titleRes != 0){
            setDefaultTitleView(titleRes);
        }else {
            setDefaultTitleView(builder.getTitleText());
        }
    }

    private void setRightView(){
        String textRes = builder.getRightItemText();
        // Unlike the left item, a non-zero string resource here replaces any text already read
        // from getRightItemText.
        if(builder.getRightItemTextRes() !=0){
            textRes = getResources().getString(builder.getRightItemTextRes());
        }
        setDefaultRightView(textRes , builder.getRightOnClickListener());
    }
    
    /**
     * 重置标题的内容
     * 
     * @param res
     *            标题文字
     */
    public void resetTitleText(String res) {
        if (titleTV != null) {
            titleTV.setText(res);
        }
    }

    /**
     * 重置标题的内容
     * 
     * @param res
     *            文字资源id
     */
    public void resetTitleText(int res) {
        if (titleTV != null) {
            titleTV.setText(res);
        }
    }

    /**
     * 重置标题右侧的图片
     * 
     * @param res
     *            图片资源id
     */
    public void resetTitleRightRes(int res) {
        if (titleTV != null) {
		// Puts the image on the right of the title and removes the other compound drawables. It
		// uses 5dp padding, converted to pixels by Tools.dip2px.
		titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(res), null);
		titleTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(), 5));
        }
    }
    /**
     * 重置左侧区域的内容
     * 
     * @param res
     *            文字
     */
    public void resetLeftItemText(String res) {
        if (leftTV != null) {
            leftTV.setText(res);
        }
    }
    
    /**
     * 重置右侧区域的内容
     * 
     * @param res
     *            文字
     */
    public void resetRightItemText(String res) {
        if (rightTV != null) {
            rightTV.setText(res);
        }
    }
    
    /**
     * 重置右侧区域的内容
     * 
     * @param res
     *            文字资源id
     */
    public void resetRightItemText(int res) {
        if (rightTV != null) {
            rightTV.setText(res);
        }
    }
    
    /**
     * 重置左侧区域的图片
     * 
     * @param res
     *            图片资源id
     */
    public void resetLeftItemLeftImage(int res) {
        if (leftTV != null) {
            // Replaces all four compound drawables with just this left one, so any top, right or
            // bottom image is removed.
            leftTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(res), null, null, null);
        }
    }
    
    /**
     * 重置左侧区域的图片
     * 
     * @param res
     *            图片资源id
     */
    public void resetLeftItemRightImage(int res) {
        if (leftTV != null) {
            leftTV.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(res), null);
        }
    }

    /**
     * 重置右侧区域的图片
     * 
     * @param res
     *            图片资源id
     */
    public void resetRightItemLeftImage(int res) {
        if (rightTV != null) {
            // A value of 0 clears every compound drawable instead of loading a resource.
            if(res == 0){
                rightTV.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }else{
                rightTV.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(res), null, null, null);
            }
        }
    }

    public void resetRightItemBgImage(int res) {
        if (rightTV != null) {
            rightTV.setBackgroundResource(res);
        }
    }
    
    /**
     * 设置 rightTV 是否可点击
     */
    public void resetRightClickable(Boolean res) {
        if (rightTV != null) {
        	// Sets both flags so the view stops reacting to clicks and also shows its disabled
        	// state. The Boolean is unboxed, so passing null throws a NullPointerException.
        	rightTV.setClickable(res);
        	rightTV.setEnabled(res);
        }
    }

    // Uses rightTV without a null check, so it must only be called after a right view has been
    // built.
    public void displayRight(boolean isDisplay) {
		if (isDisplay) {
			rightTV.setVisibility(View.VISIBLE);
		} else {
			rightTV.setVisibility(View.GONE);
		}
	}
    
    /**
     * 设置默认的返回按钮
     */
    public void setDefaultLeftView() {
        // Image-only back button with no text. Clicking it calls finishFragment.
        setDefaultLeftView(0, R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
    }

    /**
     * 设置默认的返回按钮
     */
    public void setDefaultLeftViewText(int res) {
        // Text-only variant: passing image 0 means no drawable is set.
        setDefaultLeftView(res, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
    }

    /**
     * 设置默认的返回按钮
     */
    public void setDefaultLeftViewImage(int res) {
        setDefaultLeftView(0, res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
    }

    /**
     * 设置默认的返回按钮
     */
    public void setDefaultLeftViewTextAndImage(int text, int res) {
        setDefaultLeftView(text, res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishFragment();
            }
        });
    }

    /**
     * 设置默认的返回按钮
     */
    public void setDefaultLeftView(int textRes, int imageRes, View.OnClickListener listener) {
        // Adds nothing when the fragment is detached from its activity or when both the text and
        // the image are 0.
        if (getActivity() == null || (textRes == 0 && imageRes == 0)) {
            return;
        }
        // Inflated without a parent; addLeftLayout is what attaches it to the bar.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_title_bar_left_layout, null);
        leftTV = (TextView) view.findViewById(R.id.tv_title);
        if(textRes !=0){
            leftTV.setText(textRes);
        }
        if(imageRes != 0){
            Drawable backDrawable = getResources().getDrawable(imageRes);
            leftTV.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
        }
        // Padding between the image and the text is only applied when there is text.
        if(textRes != 0){
            leftTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(), 5));
        }
        // The listener goes on the whole inflated view rather than on leftTV. Without a listener,
        // the finishFragment fallback is attached only when there is an image, so a text-only item
        // gets no click handler.
        if (listener != null) {
            view.setOnClickListener(listener);
        } else {
            if(imageRes != 0){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishFragment();
                    }
                });
            }
        }
        addLeftLayout(view);
    }

    // Builder-driven variant. It reads builder without a null check, and onInitView only calls it
    // when builder is non-null.
    private void setDefaultLeftView(String textRes, View.OnClickListener listener) {
        // Skips when the fragment is detached, or when the text is empty and all four image ids
        // are 0.
        if (getActivity() == null || (TextUtils.isEmpty(textRes) && builder.getLeftItemLeftImageRes() == 0 
        		&& builder.getLeftItemTopImageRes() == 0 && builder.getLeftItemRightImageRes() == 0 && builder.getLeftItemButtomImageRes() == 0)) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_title_bar_left_layout, null);
        leftTV = (TextView) view.findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(textRes)){
            leftTV.setText(textRes);
        }
        // Holds the last non-zero image id found and acts as an "any image" flag. For example,
        // with left=0, top=0, right=R and bottom=0, the value ends as R.
        int count = 0;
        Drawable leftLeft = null;
        Drawable leftTop = null;
        Drawable leftRight = null;
        Drawable leftButtom = null;
        if(builder.getLeftItemLeftImageRes() !=0){
        	leftLeft = getResources().getDrawable(builder.getLeftItemLeftImageRes());
            count = builder.getLeftItemLeftImageRes();
        }
        if(builder.getLeftItemTopImageRes() != 0){
        	leftTop = getResources().getDrawable(builder.getLeftItemTopImageRes());
        	count = builder.getLeftItemTopImageRes();
        }
        if(builder.getLeftItemRightImageRes() != 0){
        	leftRight = getResources().getDrawable(builder.getLeftItemRightImageRes());
        	count = builder.getLeftItemRightImageRes();
        }
        if(builder.getLeftItemButtomImageRes() != 0){
        	leftButtom = getResources().getDrawable(builder.getLeftItemButtomImageRes());
        	count = builder.getLeftItemButtomImageRes();
        }
        // Null entries leave those sides without an image.
        leftTV.setCompoundDrawablesWithIntrinsicBounds(leftLeft, leftTop, leftRight, leftButtom);
        // The check is against null, not emptiness, so an empty string combined with an image
        // still gets the 5dp padding.
        if(textRes != null && count !=0){
            leftTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(), 5));
        }
        if (listener != null) {
            view.setOnClickListener(listener);
        } else {
            // Without a listener, the finish handler is attached only when at least one image is
            // present.
            if(count != 0){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishFragment();
                    }
                });
            }
        }
        addLeftLayout(view);
    }
    
    /**
     * 设置自定义的标题视图
     */
    public void setTitleView(View view) {
        // titleTV is not updated here, so the resetTitle methods keep targeting any earlier
        // default title, or do nothing if there is none.
        addTitleLayout(view);
    }

    /**
     * 设置默认的标题
     */
    public void setDefaultTitleView(int textRes) {
        // Adds nothing when the fragment is detached or the resource id is 0.
        if (getActivity() == null || textRes == 0) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_title_bar_title_layout, null);
        titleTV = (TextView) view;
        if(textRes !=0){
            titleTV.setText(textRes);
        }
        // The builder may be null on this path. The colour value is treated as a colour resource
        // id, with R.color.title_text_color as the fallback.
        if(builder != null && builder.getTitleColor() !=0){
            titleTV.setTextColor(getResources().getColor(builder.getTitleColor()));
        }else {
            titleTV.setTextColor(getResources().getColor(R.color.title_text_color));
        }
		if (builder != null && builder.getTitleRightRes() != 0) {
			titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(builder.getTitleRightRes()), null);
			titleTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(), 5));
		}
		// The title listener, if any, is attached to the whole title view.
		if (builder != null && builder.getTitleOnClickListener() != null) {
			view.setOnClickListener(builder.getTitleOnClickListener());
		}
        addTitleLayout(view);
    }
    
    /**
     * 设置默认的标题
     */
    public void setDefaultTitleView(String titleText) {
        // Unlike the int overload, this one reads builder without a null check, so it needs a
        // non-null builder once the text is non-empty.
        if (getActivity() == null || StringUtils.isEmpty(titleText)) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_title_bar_title_layout, null);
        titleTV = (TextView) view;
        if(!StringUtils.isEmpty(titleText)){
            titleTV.setText(titleText);
        }
        if(builder.getTitleColor() !=0){
            titleTV.setTextColor(getResources().getColor(builder.getTitleColor()));
        }else {
            titleTV.setTextColor(getResources().getColor(R.color.title_text_color));
        }
		if (builder.getTitleRightRes() != 0) {
			titleTV.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(builder.getTitleRightRes()), null);
			titleTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(), 5));
		}
		if (builder.getTitleOnClickListener() != null) {
			view.setOnClickListener(builder.getTitleOnClickListener());
		}
        addTitleLayout(view);
    }


    /**
     * 设置右侧按钮
     */
    public void setDefaultRightViewText(int textRes, View.OnClickListener listener) {
        // Text only: image 0.
        setDefaultRightView(textRes, 0, listener);
    }

    /**
     * 设置右侧按钮
     */
    public void setDefaultRightViewTextAndImage(int textRes, int imageRes, View.OnClickListener listener) {
        setDefaultRightView(textRes, imageRes, listener);
    }

    /**
     * 设置右侧按钮
     */
    public void setDefaultRightViewImage(int res, View.OnClickListener listener) {
        // Image only: text 0.
        setDefaultRightView(0, res, listener);
    }

    /**
     * 设置右侧按钮
     */
    public void setDefaultRightView(int textRes, int imageRes, View.OnClickListener listener) {
        // Adds nothing when the fragment is detached or when both the text and the image are 0.
        if (getActivity() == null || (textRes == 0 && imageRes == 0)) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_title_bar_right_layout, null);
        rightTV = (TextView) view.findViewById(R.id.tv_title);
        if(textRes !=0){
            rightTV.setText(textRes);
        }
        if(imageRes != 0){
            Drawable backDrawable = getResources().getDrawable(imageRes);
            // The image is always placed on the left side of the text.
            rightTV.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
        }
        // There is no fallback handler, so without a listener the item has no click action.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        addRightLayout(view);
        // Visibility is set after the view is attached. A null builder counts as visible.
        if(builder == null || builder.isDisplayRight()){
			rightTV.setVisibility(View.VISIBLE);
		}else {
			rightTV.setVisibility(View.GONE);
		}
    }

    public void setDefaultRightView(String textRes, View.OnClickListener listener) {
        // Skips when the fragment is detached, or when the text is empty and all five image ids,
        // including the background, are 0.
        if (getActivity() == null || (TextUtils.isEmpty(textRes) && builder.getRightItemLeftImageRes() == 0 && builder.getRightItemTopImageRes() == 0
                && builder.getRightItemRightImageRes() == 0 && builder.getRightItemButtomImageRes() == 0 && builder.getRightItemBgImageRes() == 0)) {
            return;
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_title_bar_right_layout, null);
        rightTV = (TextView) view.findViewById(R.id.tv_right);
        if(!TextUtils.isEmpty(textRes)){
            rightTV.setText(textRes);
        }
        // Same role as count in the left helper: it holds the last non-zero compound image id. The
        // background image is not counted.
        int rightDrawable = 0;
        Drawable leftLeft = null;
        Drawable leftTop = null;
        Drawable leftRight = null;
        Drawable leftButtom = null;
        if(builder.getRightItemLeftImageRes() !=0){
        	leftLeft = getResources().getDrawable(builder.getRightItemLeftImageRes());
            rightDrawable = builder.getRightItemLeftImageRes();
        }
        if(builder.getRightItemTopImageRes() != 0){
        	leftTop = getResources().getDrawable(builder.getRightItemTopImageRes());
        	rightDrawable = builder.getRightItemTopImageRes();
        }
        if(builder.getRightItemRightImageRes() != 0){
        	leftRight = getResources().getDrawable(builder.getRightItemRightImageRes());
        	rightDrawable = builder.getRightItemRightImageRes();
        }
        if(builder.getRightItemButtomImageRes() != 0){
        	leftButtom = getResources().getDrawable(builder.getRightItemButtomImageRes());
        	rightDrawable = builder.getRightItemButtomImageRes();
        }
        // The background is independent of the compound drawables, so a background-only item gets
        // no padding.
        if (builder.getRightItemBgImageRes() != 0) {
        	rightTV.setBackgroundResource(builder.getRightItemBgImageRes());
        }
        rightTV.setCompoundDrawablesWithIntrinsicBounds(leftLeft, leftTop, leftRight, leftButtom);
        // This check uses emptiness, so an empty string with an image gets no padding. The left
        // helper only checks for null.
        if(!TextUtils.isEmpty(textRes) && rightDrawable !=0){
            rightTV.setCompoundDrawablePadding(Tools.dip2px(getActivity(), 5));
        }
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        addRightLayout(view);
		// Visibility is taken directly from builder.isDisplayRight, after the view has been
		// attached.
		if (builder.isDisplayRight()) {
			rightTV.setVisibility(View.VISIBLE);
		} else {
			rightTV.setVisibility(View.GONE);
		}
    }
}
