/*
 * Shows the delete button row of the experience editing list and forwards its clicks to an
 * OnExperienceActionListener. The listener does not come through the constructor.
 * PracticeExperienceUpdateAdapter sets it each time it returns this row, so it can change between
 * clicks.
 */
package com.garvolix.practice.ui.main.practice.experience.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.practice.experience.adapter.PracticeExperienceUpdateAdapter;

/**
 * 实习经历页面，删除Item
 */
public class DeleteExperienceViewItem extends DefaultViewItem<PracticeExperienceUpdateAdapter.MeExperienceModel> {

	private PracticeExperienceUpdateAdapter.OnExperienceActionListener onExperienceActionListener;

	public void setOnExperienceActionListener(PracticeExperienceUpdateAdapter.OnExperienceActionListener onExperienceActionListener) {
		this.onExperienceActionListener = onExperienceActionListener;
	}

	public DeleteExperienceViewItem(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_practice_experience_delete;
	}

	@Override
	public void onInitLayout(View convertView) {
		findViewById(R.id.bt_delete_experience).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click before any listener is set, or after it is set to null, does nothing.
				if (null != onExperienceActionListener) {
					onExperienceActionListener.deleteExperience();
				}
			}
		});
	}
}
