/*
 * Row with title, content, arrow and redpoint_iv views from layout_item_base_text_content. Unlike
 * the other text rows, each refresh with non-null data rewrites both title and content, clearing
 * them when the hook returns null or empty. It also sets redpoint_iv visibility on every such
 * refresh. Hint text and hint color change only when the subclass overrides their hooks with
 * non-default values.
 */
package com.garvolix.practice.ui.base.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.utils.StringUtils;

/**
 *
 * Text ViewItem基类
 *
 * @param <T>
 */
public abstract class BaseTextContentViewItem<T> extends DefaultViewItem<T> {

    private TextView titleTV;
    private TextView contentTV;
    private ImageView arrowIV;
    private ImageView redpoint_iv;

    public BaseTextContentViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    public abstract String getTitle();

    public abstract String getContent();

    public TextView getTitleTV() {
        return titleTV;
    }

    public TextView getContentTV() {
        return contentTV;
    }

    public ImageView getArrowIV() {
        return arrowIV;
    }

    public boolean displayRedPoint() {
        return false;
    }

    /**
     * 返回空，不显示默认的hint
     *
     * @return ''
     */
    public String getContentHint() {
        return "";
    }

    /**
     * Zero means no override: onRefreshView calls setHintTextColor only for a non-zero value. As a
     * result, the fully transparent color 0 cannot be applied through this hook.
     */
    public int getContentHintColor() {
        return 0;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_base_text_content;
    }

    @Override
    public void onInitLayout(View convertView) {
        titleTV = (TextView) convertView.findViewById(R.id.tv_title);
        contentTV = (TextView) convertView.findViewById(R.id.tv_content);
        arrowIV = (ImageView) convertView.findViewById(R.id.iv_arrow);
        redpoint_iv = (ImageView) convertView.findViewById(R.id.redpoint_iv);
    }

    @Override
    public void onRefreshView(int position, T data) {
        super.onRefreshView(position, data);
        if (data != null) {
            String title = getTitle();
            if (!TextUtils.isEmpty(title)) {
                titleTV.setText(title);
            } else {
                // Clearing instead of skipping means a reused view cannot keep a title from an
                // earlier refresh; content below is handled the same way.
                titleTV.setText("");
            }

            String content = getContent();
            if (!TextUtils.isEmpty(content)) {
                contentTV.setText(content);
            } else {
                contentTV.setText("");
            }

            boolean isDisplayRedPoint = displayRedPoint();
            if (isDisplayRedPoint) {
                redpoint_iv.setVisibility(View.VISIBLE);
            } else {
                redpoint_iv.setVisibility(View.GONE);
            }

            // The hint color is applied before the hint text. Both keep their earlier values when
            // their hooks return the defaults.
            int textColor = getContentHintColor();
            if (textColor != 0) {
                contentTV.setHintTextColor(textColor);
            }

            // This check uses StringUtils.isEmpty rather than TextUtils.isEmpty as above; setHint
            // runs only when that check fails.
            String hint = getContentHint();
            if (!StringUtils.isEmpty(hint)) {
                contentTV.setHint(hint);
            }
        }
    }
}
