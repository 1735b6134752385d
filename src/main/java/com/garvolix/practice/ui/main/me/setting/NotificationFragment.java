/*
 * Builds the notification settings screen. onInitView places a title bar with a back icon.
 * onLoadData then fills the layout's list with a NotificationAdapter holding six fixed rows, whose
 * ViewType decides whether each becomes a switch row or a divider.
 */
package com.garvolix.practice.ui.main.me.setting;

import android.view.View;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.setting.adapter.NotificationAdapter;

/**
 * com.garvolix.practice.ui.main.me.setting.NotificationFragment
 *
 * @Description 通知设置界面
 */
public class NotificationFragment extends AnimationFragment {

    @Override
    protected void onLoadData() {
        initContentView();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_setting_notification_layout;
    }

    @Override
    public void onInitView(View layout) {
        initTitleBar();
    }

    private void initTitleBar() {

        replaceFragment(R.id.fl_setting_notification_title,
                DefaultTitleBarFragment.newInstance(new Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setTitleRes(R.string.my_setting_notification_text))
        );
    }

    private void initContentView() {
        ListView listLV = (ListView) getLayoutView().findViewById(R.id.lv_list);

        NotificationAdapter notificationAdapter = new NotificationAdapter(getActivity());

        // Rows appear in insertion order: switch title, divider, voice title, shock title,
        // divider, then mode title with its hint, giving six rows in all. Changing this order
        // changes the screen layout directly.
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Title, R.string.me_notification_switch_text));
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Line));
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Title, R.string.me_notification_voice_text));
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Title, R.string.me_notification_shock_text));
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Line));
        // Only this row passes a content resource. NotificationTitleViewItem.getContent returns
        // null, so that item does not use the hint id.
        notificationAdapter.addModel(new NotificationAdapter.NotificationModel(NotificationAdapter.ViewType.Title, R.string.me_notification_mode_text, R.string.me_notification_mode_hint_text));
        // The adapter is set only after every model is added, so the list gets the full six rows
        // on its first layout.
        listLV.setAdapter(notificationAdapter);
    }
}
