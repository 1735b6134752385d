/*
 * Supplies the rows of a chat action picker from the fixed Action enum. The row count and items
 * come straight from Action.values(), and each row shows that action's icon and label string, with
 * row views recycled through a ViewHolder kept in the view tag.
 */
package com.garvolix.practice.ui.main.me.message.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

public class ChatActionAdapter extends DefaultAdapter<ChatActionAdapter.Action> {

    /**
     * Each constant pairs a drawable resource with a string resource; declaration order is the row
     * order in the adapter.
     */
    public enum Action {
        Image(R.drawable.chat_picture, R.string.chat_action_pictrue_text),
        File(R.drawable.chat_file, R.string.chat_action_file_text);

        private int icon;
        private int res;

        Action(int icon, int res) {
            this.icon = icon;
            this.res = res;
        }

        public int getIcon() {
            return icon;
        }

        public int getRes() {
            return res;
        }
    }

    public ChatActionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return Action.values().length;
    }

    @Override
    public Action getItem(int position) {
        // Position must lie in 0..count-1, since it indexes the values array directly.
        return Action.values()[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is offered; the holder stored in the
        // tag saves repeated findViewById lookups on reuse.
        if (convertView == null) {
            convertView = inflater(R.layout.layout_chat_action, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iconIV = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.resTV = (TextView) convertView.findViewById(R.id.tv_res);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Action action = getItem(position);
        viewHolder.iconIV.setImageResource(action.getIcon());
        viewHolder.resTV.setText(action.getRes());
        // 隐藏文件功能
        if (getItem(position) == Action.File) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iconIV;
        TextView resTV;
    }
}
