/*
 * Binds each expert row in search results to an HttpUserModel and reports taps on the follow view
 * to a listener. Child views are cached in a ViewHolder when the row is first inflated. The four
 * views are passed to FindMasterAdapter.bindMaster, which fills them, so these rows are bound by
 * the same code as that adapter's rows. The listener is optional and is set from outside.
 */
package com.garvolix.practice.ui.main.find.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.find.master.adapter.FindMasterAdapter;

/**
 * 搜索结果里的达人：头像、姓名、简介、关注
 */
public class SearchMasterAdapter extends DefaultAdapter<HttpUserModel> {

    /**
     * Stays null until setOnMasterActionListener is called; while it is null, follow taps do
     * nothing.
     */
    private OnMasterActionListener onMasterActionListener;

    public SearchMasterAdapter(Context context) {
        super(context);
    }

    /**
     * Called with the user of the row whose follow view was tapped.
     */
    public interface OnMasterActionListener {
        void onAddFavoriteClick(HttpUserModel httpUserModel);
    }

    public void setOnMasterActionListener(OnMasterActionListener onMasterActionListener) {
        this.onMasterActionListener = onMasterActionListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_find_master, parent, false);
            holder = new ViewHolder();
            holder.headIV = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.nameTV = (TextView) convertView.findViewById(R.id.tv_name);
            holder.contentTV = (TextView) convertView.findViewById(R.id.tv_content);
            holder.followTV = (TextView) convertView.findViewById(R.id.tv_follow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HttpUserModel userModel = getItem(position);
        FindMasterAdapter.bindMaster(getContext(), userModel, holder.headIV, holder.nameTV, holder.contentTV, holder.followTV);
        // A new click listener is set on every bind, so a recycled row reports the user it shows
        // now, not the one it showed before; userModel is final so the anonymous class can capture
        // it.
        holder.followTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMasterActionListener != null) {
                    onMasterActionListener.onAddFavoriteClick(userModel);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView headIV;
        TextView nameTV;
        TextView contentTV;
        TextView followTV;
    }
}
