/*
 * Shows a list of strings in a PopupWindow, placed either as a dropdown under an anchor or at a
 * given gravity and offset, and reports row taps to the listener given at construction. The list
 * content and adapter are built once in the constructor from the strings passed then, while each
 * show call creates a new focusable PopupWindow around that same content view. Rows whose text
 * matches the MessageListType friend or team type get the matching icon, and the divider is hidden
 * under the last row.
 */
package com.garvolix.practice.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.MessageListType;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MessagePopupWindow {

    private Context context;
    private View contentView;
    private ArrayList<String> arrays;
    private PopupWindow popWindow;
    /**
     * Null until setBackground is called; show then falls back to the default popup drawable.
     */
    private Drawable backGround = null;
    /**
     * Width in pixels for each window; the height always wraps the list.
     */
    private int popWidth;
    private AdapterView.OnItemClickListener listener;

    public MessagePopupWindow(Context context, int popWidth, ArrayList<String> arrays, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.popWidth = popWidth;
        this.arrays = arrays;
        this.listener = listener;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_message_popup, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_list);
        PopAdapter adapter = new PopAdapter(context);
        // Rows are loaded only here, so the list shown is the one passed to the constructor.
        adapter.addModels(arrays);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }

    public void setBackground(int resId) {
        // Must be called before show to affect that showing; a window already on screen keeps its
        // background.
        backGround = context.getResources().getDrawable(resId);
    }

    @SuppressLint("NewApi")
    public void show(View parent, int gravity, int x, int y) {
        // A new window is built on every call around the same content view.
        popWindow = new PopupWindow(contentView, popWidth, LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        if (backGround == null) {
            popWindow.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.icon_popup_window_job_show));
        } else {
            popWindow.setBackgroundDrawable(backGround);
        }

        // A gravity of -1 selects showAsDropDown, where x and y are offsets from the anchor's
        // bottom-left; any other value goes to showAtLocation, where x and y offset from the spot
        // that gravity picks in the anchor's window.
        if (-1 == gravity) {
            popWindow.showAsDropDown(parent, x, y);
        } else {
            popWindow.showAtLocation(parent, gravity, x, y);
        }

    }

    public void dismiss() {
        // Does nothing before the first show; after that it dismisses the last window built.
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    public static class PopAdapter extends DefaultAdapter<String> {

        public PopAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                if (convertView == null) {
                    convertView = getInflater().inflate(R.layout.layout_message_popup_item, null);
                }
                viewHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
                viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.driver = convertView.findViewById(R.id.driver);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String name = getItem(position);
            viewHolder.tv_text.setText(name);
            // Names matching neither type leave the icon view as it was in the layout or in the
            // recycled row.
            if (name.equals(MessageListType.FRIEND_LIST.getType())) {
                viewHolder.iv_icon.setImageResource(R.drawable.icon_jobshow_friend_img);
            } else if (name.equals(MessageListType.TEAM_LIST.getType())) {
                viewHolder.iv_icon.setImageResource(R.drawable.icon_jobshow_team_img);
            }
            // The last row hides its divider; other rows show it, which also resets recycled rows.
            if (position == (getCount() - 1)) {
                viewHolder.driver.setVisibility(View.GONE);
            } else {
                viewHolder.driver.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }

    /**
     * Holds the row views; declared on the outer class but used only by PopAdapter.
     */
    public static class ViewHolder {
        public TextView tv_text = null;
        ImageView iv_icon;
        View driver;
    }
}
