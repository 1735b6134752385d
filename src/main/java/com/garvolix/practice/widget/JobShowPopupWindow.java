/*
 * Shows a 160 by 260 dip dropdown list of TeamChatModel entries below an anchor view and reports
 * row taps to the listener given at construction. The list view and its adapter are inflated once
 * in the constructor and reused, while a new PopupWindow is built each time the list opens and
 * dropped when it closes. showPopWindow works as a toggle: it always reloads the adapter, then
 * either closes an open window or opens a fresh one. The dismiss listener is read only when a
 * window is built, so it must be set before showPopWindow to take effect.
 */
package com.garvolix.practice.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.http.base.JobShowListType;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.Tools;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class JobShowPopupWindow {

    private Context context;
    /**
     * Content inflated once in initView and handed to every new PopupWindow.
     */
    private View view;
    /**
     * Null whenever no window is showing; hidePopWindow clears it and initPopWindow replaces it.
     */
    private PopupWindow mPopWindow;

    private JobShowPopupAdapter adapter;

    /**
     * Last list passed to showPopWindow or setTeamList; setTeamList alone does not refresh the
     * adapter.
     */
    private ArrayList<TeamChatModel> teamList;

    private AdapterView.OnItemClickListener onItemClickListener;
    private PopupWindow.OnDismissListener onDismissListener;

    public ArrayList<TeamChatModel> getTeamList() {
        return teamList;
    }

    public void setTeamList(ArrayList<TeamChatModel> teamList) {
        this.teamList = teamList;
    }

    public PopupWindow.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public JobShowPopupWindow(Context context, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.onItemClickListener = listener;
        initView();
    }

    private Resources getResources() {
        return context.getResources();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_jobshow_popup, null);
        ListView listLV = (ListView) view.findViewById(R.id.lv_list);
        adapter = new JobShowPopupAdapter(context);
        listLV.setAdapter(adapter);
        // The listener is captured here, so the one given to the constructor serves every later
        // showing.
        listLV.setOnItemClickListener(onItemClickListener);
    }


    public void showPopWindow(View view, ArrayList<TeamChatModel> teamList) {
        // The adapter is reloaded even when this call ends up closing the window, so the rows
        // already match the new list on the next open.
        this.teamList = teamList;
        adapter.clearModel();
        adapter.addModels(teamList);
        adapter.notifyDataSetChanged();
        // hidePopWindow returns true only if it closed a showing window; then this call just
        // closes, otherwise it builds and shows a new one.
        if (!hidePopWindow()) {
            int popWidth = Tools.dip2px(context, 160);
            int popHeight = Tools.dip2px(context, 260);
            initPopWindow(this.view, popWidth, popHeight);
            int[] viewLoction = new int[2];
            view.getLocationOnScreen(viewLoction);
            // The window is centred under the anchor: with the anchor at x 100, 80 px wide, and
            // popWidth 320 px, x is 100 - (320 - 80) / 2 = -20, and y is the anchor's top plus its
            // measured height.
            mPopWindow.showAtLocation(view, Gravity.NO_GRAVITY, viewLoction[0]
                    - (popWidth - view.getMeasuredWidth()) / 2, viewLoction[1] + view.getMeasuredHeight());
        }

    }

    public boolean hidePopWindow() {
        boolean isDismiss = false;
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            // Clearing the field makes the next showPopWindow build a new window rather than reuse
            // this one.
            mPopWindow = null;
            isDismiss = true;
        }
        return isDismiss;
    }

    private void initPopWindow(View popContentView, int popWidth, int popHeight) {
        // The last argument makes the window focusable, which lets the content view receive the
        // back key handled below.
        mPopWindow = new PopupWindow(popContentView, popWidth, popHeight, true);
        mPopWindow.setAnimationStyle(R.style.JobShowPopAnimationFade);
        mPopWindow.setOutsideTouchable(true);
        // Paired with setOutsideTouchable so a tap outside the window closes it.
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_transparent));
        popContentView.setFocusable(true);
        popContentView.setFocusableInTouchMode(true);
        if (onDismissListener != null) {
            mPopWindow.setOnDismissListener(onDismissListener);
        }
        popContentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only when it actually closed a window; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return hidePopWindow();
                }
                return false;
            }
        });
    }

    /**
     * Rows show the team name with an icon picked by comparing that name with the JobShowListType
     * type strings.
     */
    public class JobShowPopupAdapter extends DefaultAdapter<TeamChatModel> {

        public JobShowPopupAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.layout_jobshow_popup_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_text);
                viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.driver = convertView.findViewById(R.id.driver);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            TeamChatModel team = getItem(position);
            String name = team.getTeamName();
            viewHolder.textView.setText(name);
            // A name equal to the ALL_LIST type gets the all icon, FRIEND_LIST the friend icon,
            // any other name the team icon.
            if (name.equals(JobShowListType.ALL_LIST.getType())) {
                viewHolder.iv_icon.setImageResource(R.drawable.icon_jobshow_all_img);
            } else if (name.equals(JobShowListType.FRIEND_LIST.getType())) {
                viewHolder.iv_icon.setImageResource(R.drawable.icon_jobshow_friend_img);
            } else {
                viewHolder.iv_icon.setImageResource(R.drawable.icon_jobshow_team_img);
            }
            // The divider view named driver is hidden on the last row only; rows are recycled, so
            // it is set visible again on every other row.
            if (position == (getCount() - 1)) {
                viewHolder.driver.setVisibility(View.GONE);
            } else {
                viewHolder.driver.setVisibility(View.VISIBLE);
            }
            return convertView;
        }


        class ViewHolder {
            TextView textView;
            ImageView iv_icon;
            View driver;
        }
    }

}
