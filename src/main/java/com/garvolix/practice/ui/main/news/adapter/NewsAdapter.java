/*
 * Binds each NewsModel row of the news list into the layout_item_main_news item view, reusing
 * recycled views through a ViewHolder kept as the view's tag. For each row it shows the news image
 * or a default drawable, the title and the formatted publish time. It also shows a separator line
 * under every row except the last.
 */
package com.garvolix.practice.ui.main.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;

public class NewsAdapter extends DefaultAdapter<NewsModel> {

	public NewsAdapter(Context mContext) {
		super(mContext);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated and its children looked up only when there is no recycled view; later
		// calls read the cached holder from the tag.
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.layout_item_main_news, parent, false);
			holder = new ViewHolder();
			holder.news_img_iv = (ImageView) convertView
					.findViewById(R.id.news_img_iv);
			holder.news_title_tv = (TextView) convertView
					.findViewById(R.id.news_title_tv);
			holder.news_publish_time_tv = (TextView) convertView
					.findViewById(R.id.news_publish_time_tv);
			holder.news_line = convertView.findViewById(R.id.news_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsModel newsModel = getItem(position);

		String newsImgUrl = newsModel.getNewsImgUrl();
		if(!StringUtils.isEmpty(newsImgUrl)) {
			ImageLoaderUtil imageLoaderUtil = ImageLoaderUtil.getInstance();
			// The image is requested from the stored URL with "-medium" appended, using the
			// loader's news display options.
			imageLoaderUtil.displayImage(getContext(), newsImgUrl + "-medium",
					holder.news_img_iv, imageLoaderUtil.getNewsOptions());
		} else {
			// The default image is set explicitly so that a recycled view does not keep the
			// picture of the row it showed before.
			holder.news_img_iv.setImageResource(R.drawable.new_default_img);
		}
		
		String newsTitle = newsModel.getNewsTitle();
		holder.news_title_tv.setText(newsTitle);
		newsModel.getPublisher(); // 发布机构
		String publishTime = newsModel.getPublishTime();
		// The raw publish time string is parsed by getDateTime and formatted back to display text
		// by getDateStr.
		String times = TimesUtils.getDateStr(TimesUtils.getDateTime(publishTime));
		holder.news_publish_time_tv.setText(times);
		// With 5 rows, positions 0 to 3 show the line and position 4 hides it. Both branches are
		// needed because a recycled view keeps whatever visibility it had before.
		if (position < getCount()-1) {
			holder.news_line.setVisibility(View.VISIBLE);
		} else {
			holder.news_line.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder {
		private ImageView news_img_iv;
		private TextView news_title_tv;
		private TextView news_publish_time_tv;
		private View news_line;
	}

}
