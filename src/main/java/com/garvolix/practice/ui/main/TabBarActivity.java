/*
 * Main screen with three tabs driven by a RadioGroup. Each tab's fragment is added once to the
 * same content container, and checking a radio button shows that tab's fragment and hides the
 * other two. onCreate builds the tabs, shows a one-time welcome tip, registers for new messages,
 * starts background refresh tasks and checks whether the phone number needs verifying. onResume
 * recomputes the unread badge on the message tab and the profile red point on the me tab. The
 * message receiver registered in onCreate is unregistered in onDestroy.
 */
package com.garvolix.practice.ui.main;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sm.iml.hx.chat.ChatFactory;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.network.http.im.phoneStatus.PhoneStatusBinding;
import com.garvolix.practice.network.http.im.phoneStatus.PhoneStatusResult;
import com.garvolix.practice.ui.base.BackActivity;
import com.garvolix.practice.ui.base.TabBarItem;
import com.garvolix.practice.ui.login.VerifyPhoneFragment;
import com.garvolix.practice.ui.main.me.MeFragment;
import com.garvolix.practice.ui.main.me.message.MeMessageFragment;
import com.garvolix.practice.ui.main.me.message.NewMessageCenter;
import com.garvolix.practice.ui.main.me.message.NewNotificationCenter;
import com.garvolix.practice.ui.main.schoolshixi.SchoolShixiFragment;
import com.garvolix.practice.utils.InitDataAsyncTask;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TagListAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：实训、消息、我三个tab
 */
public class TabBarActivity extends BackActivity {

    /** 是否由登录（注册）进入 */
    public static final String KEY_IS_WELCOME = "isWelcome";

    /**
     * Built once in initTabBar and read again by the checked-change listener to map a radio button
     * id to its fragment tag.
     */
    private List<TabBarItem> tabBarItems;
    /** 消息tab的未读数 */
    private TextView messageCountTV;
    /** 我tab的红点：资料未完善 */
    private ImageView meRedPointIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        // initTabBar inflates the tab bar and looks up the badge views that onResume uses, so it
        // must run before the first onResume.
        initTabBar();
        initWelcome();
        // 新消息、透传消息接收与通知
        NewMessageCenter.getInstance().registerNewMessageReceiver(this);
        NewNotificationCenter.getInstance().initNotification(getApplicationContext());
        // 刷新好友、团队和岗位标签
        new InitDataAsyncTask(this).execute();
        new TagListAsyncTask(this).execute();
        // checkPhone is asynchronous; the verification screen, if shown at all, appears only after
        // the server replies.
        checkPhone();
    }

    private void initTabBar() {
        tabBarItems = new ArrayList<TabBarItem>();
        tabBarItems.add(new TabBarItem(R.string.tab_practice_text, R.drawable.shixi_tab_practice_normal,
                R.drawable.shixi_tab_practice_selected, R.id.tab_practice, new SchoolShixiFragment(),
                SchoolShixiFragment.class.getSimpleName()));
        tabBarItems.add(new TabBarItem(R.string.tab_message_text, R.drawable.shixi_tab_message_normal,
                R.drawable.shixi_tab_message_selected, R.id.tab_message, new MeMessageFragment(),
                MeMessageFragment.class.getSimpleName()));
        tabBarItems.add(new TabBarItem(R.string.tab_me_text, R.drawable.shixi_tab_me_normal,
                R.drawable.shixi_tab_me_selected, R.id.tab_me, new MeFragment(),
                MeFragment.class.getSimpleName()));

        // The tab bar layout is inflated into the layout_tab_bar container, so the radio buttons
        // and badge views looked up next live inside it.
        LayoutInflater.from(this).inflate(R.layout.layout_tabbar_layout,
                (ViewGroup) findViewById(R.id.layout_tab_bar));
        messageCountTV = (TextView) findViewById(R.id.tv_new_message_count);
        meRedPointIV = (ImageView) findViewById(R.id.me_redpoint_iv);
        for (TabBarItem item : tabBarItems) {
            RadioButton tabRB = (RadioButton) findViewById(item.getTabBarId());
            tabRB.setText(item.getTabBartextRes());
            // Order of states matters: a StateListDrawable uses the first matching entry, and the
            // empty state set matches every state, so the checked image must be added before it.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[] { android.R.attr.state_checked },
                    getResources().getDrawable(item.getTabBarCheckedImageRes()));
            drawable.addState(new int[] {}, getResources().getDrawable(item.getTabBarImageRes()));
            tabRB.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            // 三个tab各占一个回退栈记录并登记在任务列表里，BackActivity据此判断返回键
            addTabFragment(R.id.layout_content, item.getFragment(), item.getTag());
            setFragment(item.getTag());
        }
        // Runs the queued fragment transactions now, so the fragments exist in the manager before
        // radioGroup.check below fires the listener that shows and hides them by tag.
        getSupportFragmentManager().executePendingTransactions();

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The three tab ids are distinct, so at most one tab is shown; if checkedId
                // matches none, for example -1 after a cleared check, all three fragments are
                // hidden.
                for (TabBarItem item : tabBarItems) {
                    if (item.getTabBarId() == checkedId) {
                        showFragment(item.getTag());
                    } else {
                        hideFragment(item.getTag());
                    }
                }
            }
        });
        // 点击通知进入时显示消息tab，通知由MeMessageFragment处理
        if (getIntent().getBundleExtra(NewNotificationCenter.KEY_PARAM) != null) {
            // check fires the listener above, which is what first makes one fragment visible.
            radioGroup.check(R.id.tab_message);
        } else {
            radioGroup.check(R.id.tab_practice);
        }
    }

    /** 登录后第一次进入显示欢迎提示，点击关闭 */
    private void initWelcome() {
        final View welcomeView = findViewById(R.id.tv_tabbar_welcome_content);
        PreferenceConfig preferenceConfig = PreferenceConfig.getInstance(this);
        // The tip shows only when the intent says the user came from login and the stored flag is
        // still set. The flag is cleared at once, so the tip appears at most once even if the user
        // never taps it.
        if (getIntent().getBooleanExtra(KEY_IS_WELCOME, false) && preferenceConfig.isWelcomeFirst()) {
            preferenceConfig.setWelcomeFirst(false);
            welcomeView.setVisibility(View.VISIBLE);
            welcomeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    welcomeView.setVisibility(View.GONE);
                }
            });
        } else {
            welcomeView.setVisibility(View.GONE);
        }
    }

    /** 手机号未验证时显示验证界面 */
    private void checkPhone() {
        // No stored phone number means there is nothing to verify, so no request is sent.
        if (StringUtils.isEmpty(UserConfig.getInstance(this).getUserPhone())) {
            return;
        }
        ImApiClient.getInstance().phoneStatus(this, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // The reply may arrive after the activity began finishing; skipping it then avoids
                // starting a fragment on a closing activity. A failed request shows nothing.
                if (isSuccess && !isFinishing()) {
                    PhoneStatusResult.PhoneStatusModel phoneStatus = ((PhoneStatusBinding) modelBinding)
                            .getDisplayData();
                    // A null status model is treated like a verified phone.
                    if (phoneStatus != null && !phoneStatus.isVerify()) {
                        startFragment(new VerifyPhoneFragment());
                    }
                }
            }
        });
    }

    /** 重置消息tab的未读数：未读聊天消息加未读通知 */
    public void resetMessageCount() {
        // Example: 3 unread chat messages and 2 stored notifications give a badge of 5; a total of
        // 0 or less hides the badge.
        int count = ChatFactory.getInstance().getDefaultChatEngine(this).getChatManager().getUnreadMsgsCount()
                + PreferenceConfig.getInstance(this).getNotificationAllCount();
        if (count > 0) {
            messageCountTV.setText(String.valueOf(count));
            messageCountTV.setVisibility(View.VISIBLE);
        } else {
            messageCountTV.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetMessageCount();
        // Rechecked on every resume, so a profile completed on another screen clears the red point
        // on return.
        meRedPointIV.setVisibility(SLApplication.perfectProfile(this) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // 通知参数在各tab的onResume中处理过一次后去掉，返回时不再重复处理
        getIntent().removeExtra(NewNotificationCenter.KEY_PARAM);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing the registration made in onCreate.
        NewMessageCenter.getInstance().unRegisterNewMessageReceiver(this);
        super.onDestroy();
    }
}
