/*
 * Shows a background image with text tags laid over it at fractional positions. The image is
 * always child 0, and setTagInfoModels replaces every later child with one TextView per model,
 * storing the model as that view's tag. onLayout reads those tags back to place each label. A
 * click turns the model plus the label's current pixel position into a TagInfo for the listener.
 */
package com.garvolix.label.tagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.label.model.TagInfoModel;

import java.util.List;

/**
 * 背景图片上按比例位置显示标签，点击标签回调 OnTagClickListener
 */
public class TagsView extends FrameLayout {

    public interface OnTagClickListener {
        void onTagClick(View view, TagInfo tagInfo);
    }

    /**
     * Added first in the constructor and never removed, so it stays at index 0 under all tags.
     */
    private final ImageView backImageView;
    private OnTagClickListener onTagClickListener;

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backImageView = new ImageView(context);
        backImageView.setAdjustViewBounds(true);
        backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getBackImageView() {
        return backImageView;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /** 换掉图片上的标签 */
    public void setTagInfoModels(List<TagInfoModel> tagInfoModels) {
        // Keeps the image at index 0 and drops the old tags. With only the image present the count
        // is 0 and nothing is removed. tagInfoModels must not be null.
        removeViews(1, getChildCount() - 1);
        for (final TagInfoModel model : tagInfoModels) {
            // One label per model: with direction Right and title "Bag" the text is "● Bag",
            // otherwise it is "Bag ●".
            final TextView tagView = new TextView(getContext());
            // 圆点在标签朝向的反侧
            tagView.setText(model.direction == TagInfo.Direction.Right ? "● " + model.title : model.title + " ●");
            tagView.setTextColor(Color.WHITE);
            // ARGB colour: partly transparent black behind white text.
            tagView.setBackgroundColor(0x99000000);
            tagView.setPadding(8, 4, 8, 4);
            // onLayout casts this tag back to TagInfoModel, so every child after index 0 needs
            // one.
            tagView.setTag(model);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, clicks do nothing; otherwise a fresh TagInfo is built
                    // for each click.
                    if (onTagClickListener != null) {
                        TagInfo info = new TagInfo();
                        info.bname = model.title;
                        // Pixel position from the last layout, relative to this view. For example,
                        // x 0.25 on an 800-pixel width gives left 200.
                        info.leftMargin = v.getLeft();
                        info.topMargin = v.getTop();
                        info.direct = model.direction;
                        onTagClickListener.onTagClick(v, info);
                    }
                }
            });
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** 标签左上角放在图片宽高乘以比例处 */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays out every child by FrameLayout rules, the image included; the loop then
        // overrides each tag's position.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        for (int i = 1; i < getChildCount(); i++) {
            View tagView = getChildAt(i);
            TagInfoModel model = (TagInfoModel) tagView.getTag();
            // The cast truncates toward zero: x 0.25 on width 800 gives 200, and y 0.333 on height
            // 600 gives 199.
            int x = (int) (model.x * width);
            int y = (int) (model.y * height);
            tagView.layout(x, y, x + tagView.getMeasuredWidth(), y + tagView.getMeasuredHeight());
        }
    }
}
