/*
 * Binds a MeExperienceModel to a row with the title above the content. It sets the title from a
 * string resource and shows or hides the content, the arrow and the required-field asterisk from
 * the model. onInitLayout caches the child views once, and onRefreshView updates them for each
 * model it is given.
 */
package com.garvolix.practice.ui.main.practice.experience.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.practice.experience.adapter.PracticeExperienceUpdateAdapter;
import com.garvolix.practice.utils.StringUtils;

/**
 * 实习经历页面，内容Item（标题在上，内容在下）
 */
public class ExperienceContentVerticalViewItem extends DefaultViewItem<PracticeExperienceUpdateAdapter.MeExperienceModel> {

	/** 标题 */
	private TextView tv_title;

	/** 必填项标记 */
	private TextView tv_asterisk;

	/** 内容 */
	private TextView tv_content;

	/** 箭头 */
	private ImageView iv_arrow;

	public ExperienceContentVerticalViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_practice_experience_content_vertical;
	}

	@Override
	public void onInitLayout(View convertView) {
		tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		tv_asterisk = (TextView) convertView.findViewById(R.id.tv_asterisk);
		tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
	}

	@Override
	public void onRefreshView(int position, PracticeExperienceUpdateAdapter.MeExperienceModel deliver) {
		super.onRefreshView(position, deliver);
		// A null model skips all binding.
		if (deliver != null) {
			// 设置标题
			int mTitleId = deliver.getTitleRes();
			// titleRes must be a valid string resource id, because setText(int) looks it up in the
			// app resources; a model left with the default 0 fails here.
			tv_title.setText(mTitleId);
			// 设置内容，内容为空时隐藏
			String contentText = deliver.getContentText();
			// Empty content collapses the content line with GONE, so the row shrinks to the title
			// alone. The text is set in both cases, so a recycled row drops its old content.
			if(!StringUtils.isEmpty(contentText)){
				tv_content.setVisibility(View.VISIBLE);
			} else{
				tv_content.setVisibility(View.GONE);
			}
			tv_content.setText(contentText);
			// 是否显示箭头
			boolean isHasArrow = deliver.isHasArrow();
			if (isHasArrow) {
				iv_arrow.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the space the arrow takes in the layout. The asterisk below uses
				// GONE, which frees its space instead.
				iv_arrow.setVisibility(View.INVISIBLE);
			}
			// 是否显示必填项标识
			boolean isHasAsterisk = deliver.isHasAsterisk();
			if (isHasAsterisk) {
				tv_asterisk.setVisibility(View.VISIBLE);
			} else {
				tv_asterisk.setVisibility(View.GONE);
			}
		}
	}
}
