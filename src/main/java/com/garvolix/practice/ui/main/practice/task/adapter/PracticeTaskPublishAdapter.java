/*
 * Renders each grid cell as one of two things. An empty item becomes the add-image tile, and any
 * other item is a local image path shown as a thumbnail with a delete button. A delete click is
 * passed, with the cell's position and path, to the listener set through setOnActionTaskListener.
 * The adapter never removes the item itself.
 */
package com.garvolix.practice.ui.main.practice.task.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

/**
 * Description： 发布任务的图片格子，空字符串是“添加图片”格子，其余是本地图片路径
 */
public class PracticeTaskPublishAdapter extends DefaultAdapter<String> {

	/**
	 * May stay null, in which case delete clicks do nothing.
	 */
	private OnActionTaskListener onActionTaskListener;

	public PracticeTaskPublishAdapter(Context context) {
		super(context);
	}

	public void setOnActionTaskListener(OnActionTaskListener onActionTaskListener) {
		this.onActionTaskListener = onActionTaskListener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The three image views are found once per new row and kept in the row's tag for reuse.
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_item_practice_task_publish, parent, false);
			holder = new ViewHolder();
			holder.task_add_image_iv = (ImageView) convertView.findViewById(R.id.task_add_image_iv);
			holder.task_image_iv = (ImageView) convertView.findViewById(R.id.task_image_iv);
			holder.task_delete_iv = (ImageView) convertView.findViewById(R.id.task_delete_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String url = getItem(position);
		// The add tile shows only the add icon. Its delete button is hidden, so it gets no click
		// listener.
		if (StringUtils.isEmpty(url)) {
			holder.task_add_image_iv.setVisibility(View.VISIBLE);
			holder.task_image_iv.setVisibility(View.GONE);
			holder.task_delete_iv.setVisibility(View.GONE);
		} else {
			holder.task_add_image_iv.setVisibility(View.GONE);
			holder.task_image_iv.setVisibility(View.VISIBLE);
			holder.task_delete_iv.setVisibility(View.VISIBLE);
			ImageLoaderUtil.getInstance().displayImage(getContext(), "file://" + url, holder.task_image_iv);
			// A fresh listener is set on every bind, so a recycled row reports its current
			// position and path, not those of the item it last showed.
			holder.task_delete_iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onActionTaskListener != null) {
						onActionTaskListener.onDeleteClick(position, url);
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView task_add_image_iv;
		ImageView task_image_iv;
		ImageView task_delete_iv;
	}

	public interface OnActionTaskListener {
		void onDeleteClick(int position, String url);
	}
}
