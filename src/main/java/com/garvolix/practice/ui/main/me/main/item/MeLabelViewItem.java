/*
 * Shows a title and a row of user tags for a MeModel. Each refresh clears the tag container and
 * shuffles four tag styles. It then inflates one TextView per tag, giving it its style's
 * background and text color so neighbouring tags differ.
 */
package com.garvolix.practice.ui.main.me.main.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.main.MeModel;

import java.util.List;

public class MeLabelViewItem extends DefaultViewItem<MeModel> {

	private LinearLayout me_label_ll;
	private TextView tv_title;

	public MeLabelViewItem(Context context, ViewGroup parent) {
		super(context, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_item_me_lable_view;
	}

	@Override
	public void onInitLayout(View layout) {
		tv_title = (TextView) layout.findViewById(R.id.tv_title);
		me_label_ll = (LinearLayout) layout.findViewById(R.id.me_label_ll);
	}

	@Override
	public void onRefreshView(int position, MeModel model) {
		super.onRefreshView(position, model);
		if (model != null) {
			String title = model.getTitle();
			tv_title.setText(title);
			List<String> userTags = model.getUserTags();
			// With no tags, the old tag views are removed and the method returns early, leaving
			// the container's visibility unchanged.
			if (userTags == null || userTags.size() == 0) {
				me_label_ll.removeAllViews();
				return;
			}
			me_label_ll.setVisibility(View.VISIBLE);
			// Clearing first stops a reused row from adding new tags after those of a previous
			// model.
			me_label_ll.removeAllViews();
			// This shuffles 1..4 into styleOrder, for example [3,1,4,2]. The style order changes on
			// every refresh.
			int pool[] = new int[4];
			int styleOrder[] = new int[4];
			for (int i = 0; i < pool.length; i++) {// 初始化数组pool元素的值
				pool[i] = i + 1;
			}
			for (int i = 0; i < pool.length; i++) {
				// The random index covers only the part of pool not yet drawn: 0 to 3 when i is 0,
				// and only 0 when i is 3. So each of 1 to 4 is picked exactly once.
				int index = (int) (Math.random() * (pool.length - i));// 获得数组下标的随机数
				styleOrder[i] = pool[index];// 从pool随机获取元素然后
									// 存入数组styleOrder中
				int temp = pool[index];// 获取的元素
				pool[index] = pool[pool.length - i - 1]; // 将pool中未抽取部分的最后一个元素赋值给pool[index]
				pool[pool.length - i - 1] = temp; // 将抽中的元素移到未抽取部分的末尾
			}
			for (int i = 0; i < userTags.size(); i++) {
				// Inflating with the container as parent, but without attaching, gives the tag the
				// container's layout params. The tag is added at the end of the loop.
				TextView tv_label = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.layout_item_find_master_tag,
						me_label_ll, false);
				tv_label.setText(userTags.get(i));
				// Tag i uses styleOrder[i % 4], so the first four tags get four different styles and
				// later tags repeat the cycle. For example, tag 5 gets the same style as tag 1.
				switch (styleOrder[i % styleOrder.length]) {
				case 1:
					tv_label.setBackgroundResource(R.drawable.master_tag_bg1);
					tv_label.setTextColor(getColor(R.color.master_tag_bg_color1));
					break;
				case 2:
					tv_label.setBackgroundResource(R.drawable.master_tag_bg2);
					tv_label.setTextColor(getColor(R.color.master_tag_bg_color2));
					break;
				case 3:
					tv_label.setBackgroundResource(R.drawable.master_tag_bg3);
					tv_label.setTextColor(getColor(R.color.master_tag_bg_color3));
					break;
				case 4:
					tv_label.setBackgroundResource(R.drawable.master_tag_bg4);
					tv_label.setTextColor(getColor(R.color.master_tag_bg_color4));
					break;
				// styleOrder only holds 1 to 4, so this branch does not run.
				default:
					break;
				}
				me_label_ll.addView(tv_label);
			}
		}
	}

}
