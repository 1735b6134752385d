/*
 * Runs the job-show screen: a title bar on top, a content area that swaps between feeds, a popup
 * for picking a feed or team, and a team sign-in button. onInitView builds these in a fixed order,
 * so later callbacks can rely on the fields being set. Picking a popup item puts the shared
 * all-dynamics feed, the friend feed or a new team feed in the content area. A topic click from
 * any feed puts a topic feed there instead. The last picked team ID is kept in a field that the
 * sign-status query and the sign request both read.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.JobShowListType;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.widget.JobShowPopupWindow;
import com.garvolix.practice.widget.SignSucDialog;

import java.util.ArrayList;
import java.util.Date;

@SuppressLint("InflateParams")
public class JobShowFragment extends AnimationFragment implements
        JobShowTitleBarFragment.OnJobShowTitleActionListener,
        JobShowDynamicFragment.OnTopicClickListener {

    /**
     * Popup whose item list is read back by click position, so positions always refer to the list
     * passed to the last showPopWindow call.
     */
    private JobShowPopupWindow showPopupWindow;

    /**
     * All-dynamics feed, created once and reused whenever the all-list entry is picked; broadcast
     * refreshes always go to this instance.
     */
    private JobShowDynamicFragment dynamicFragment;

    /**
     * Friend feed, created once with the current user's ID as its argument and kept until the
     * friend entry is picked.
     */
    private JobShowFriendFragment friendFragment;

    private JobShowTitleBarFragment titleBarFragment;

    /**
     * Sign button; hidden at start and made visible only by getTeamSign when the picked team
     * reports it has not signed.
     */
    private TextView team_show_sign_tv;

    /**
     * ID of the last team picked in the popup; null until a team item is chosen, and sent by the
     * sign click.
     */
    private String teamID;

    /**
     * Two-step state of the sign button: false means collapsed, true means expanded so that the
     * next click sends the sign request.
     */
    private boolean isShow = false;

    /**
     * Nothing is loaded here; each feed placed in the content area issues its own requests.
     */
    @Override
    protected void onLoadData() {

    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_job_show_layout;
    }

    @Override
    public void onInitView(View layoutView) {
        // initFragment must run before initUpdateBroadcastReceiver because the refresh callback
        // calls dynamicFragment; the popup handler reads titleBarFragment and both feeds, but only
        // when clicked.
        initTitleBar();
        initFragment();
        initPopupWindow();
        initUpdateBroadcastReceiver();
        initContentView();
    }

    private void initContentView() {
        team_show_sign_tv = (TextView) getLayoutView().findViewById(
                R.id.team_show_sign_tv);

        // Stays hidden until a team is picked, because the button only makes sense for a team
        // feed.
        team_show_sign_tv.setVisibility(View.GONE);

        team_show_sign_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trace: the first click finds isShow false, sets it true and widens the button to
                // 65 dp; the second click finds it true, sends the sign request and shrinks the
                // button to 30 dp in the signed style.
                if (isShow) {
                    isShow = false;
                    teamSign(teamID);

                    ViewGroup.LayoutParams params = team_show_sign_tv.getLayoutParams();
                    params.width = Tools.dip2px(getActivity(), 30);
                    team_show_sign_tv.setLayoutParams(params);
                    team_show_sign_tv
                            .setBackgroundResource(R.drawable.icon_team_signed_bg);
                    team_show_sign_tv
                            .setPadding(
                                    getResources().getDimensionPixelSize(
                                            R.dimen.app_margin_12_dip), 0, 0,
                                    0);
                    // Disabling blocks a second sign request for the same team; getTeamSign
                    // enables it again when a later picked team reports it has not signed.
                    team_show_sign_tv.setClickable(false);
                    team_show_sign_tv.setEnabled(false);
                } else {
                    isShow = true;
                    ViewGroup.LayoutParams params = team_show_sign_tv.getLayoutParams();
                    params.width = Tools.dip2px(getActivity(), 65);
                    team_show_sign_tv.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * @。Title: initUpdateBroadcastReceiver
     * @。Description: 注册一个动态列表本的广播接收器，用于接收通知对动态列表操作
     * @return：void
     */
    private void initUpdateBroadcastReceiver() {
        // When the fragment is not attached there is no Activity to register with, so no broadcast
        // is received and no refresh listener is installed.
        if (getActivity() != null && isAdded()) {
            UpdateBroadcastReceiver.getIntance().registerReceive(getActivity(),
                    UpdateBroadcastReceiver.jobAction);

            UpdateBroadcastReceiver
                    .getIntance()
                    .setJobOnRefreshUpdateListener(
                            new UpdateBroadcastReceiver.OnRefreshUpdateListener() {
                                @Override
                                public void callBack(UpdateBroadcastReceiver.UpdateType updateType,
                                                     String objectID) {
                                    // Only a JobShow update with an empty object ID triggers a
                                    // pull refresh; any other ID or type is ignored. The refresh
                                    // targets the all-dynamics feed even while another feed is
                                    // displayed.
                                    if (updateType == UpdateBroadcastReceiver.UpdateType.JobShow) {
                                        if ("".equals(objectID))
                                            dynamicFragment.doPullRefresh();
                                    }
                                }
                            });
        }

    }

    /**
     * @。Title: initTitleBar
     * @。Description: 初始化标题栏
     * @return：void
     */
    private void initTitleBar() {
        // The title bar gets this fragment as its listener, so its action button ends in onAction.
        titleBarFragment = new JobShowTitleBarFragment(this);
        replaceFragment(R.id.fl_job_show_title, titleBarFragment);
    }

    /**
     * Requires onInitView to have run, since titleBarFragment is created there.
     */
    public void setTitle(String title) {
        titleBarFragment.setTitle(title);
    }

    /**
     * @。Title: initFragment
     * @。Description: 初始化动态信息列表
     * @return：void
     */
    private void initFragment() {
        dynamicFragment = new JobShowDynamicFragment();
        // Both feeds send topic clicks to onTopicClick, which opens the topic feed in the same
        // content area.
        dynamicFragment.setOnTopicClickListener(this);

        friendFragment = new JobShowFriendFragment();
        friendFragment.setOnTopicClickListener(this);

        Bundle args = new Bundle();
        // The friend feed receives the logged-in user's ID under the key userID.
        args.putString("userID", UserConfig
                .getInstance(getActivity()).getUserID());
        friendFragment.setArguments(args);

        // The all-dynamics feed is shown first; the friend feed only replaces it when its popup
        // entry is chosen.
        replaceFragment(R.id.fl_job_show_content, dynamicFragment);
    }

    /**
     * @。Title: initPopupWindow
     * @。Description: 初始化PopupWindow
     * @return：void
     */
    private void initPopupWindow() {
        showPopupWindow = new JobShowPopupWindow(getActivity(),
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The popup is closed and the title arrow reset before the content is
                        // swapped.
                        showPopupWindow.hidePopWindow();

                        titleBarFragment.setTitleArrow(R.drawable.icon_white_bottom_arrow);

                        TeamChatModel teamModel = showPopupWindow
                                .getTeamList().get(position);

                        // Items with a team ID are real teams; items without one are the fixed
                        // entries, told apart by their names.
                        if (!StringUtils.isEmpty(teamModel.getTeamID())) {
                            teamID = teamModel.getTeamID();
                            // A new team feed is built on every team pick, with the team ID passed
                            // under the same userID key the other feeds use.
                            JobShowTeamFragment teamFragment = new JobShowTeamFragment();

                            teamFragment
                                    .setOnTopicClickListener(new JobShowDynamicFragment.OnTopicClickListener() {

                                        @Override
                                        public void onTopicClick(
                                                DynamicModel dynamicModel) {
                                            startTopic(dynamicModel);
                                        }
                                    });
                            Bundle args = new Bundle();
                            args.putString("userID",
                                    teamID);

                            teamFragment.setArguments(args);
                            replaceFragment(R.id.fl_job_show_content,
                                    teamFragment);

                            titleBarFragment.setTitle(teamModel.getTeamName());
                            // The sign button's visibility is settled only after the team details
                            // request returns.
                            getTeamSign(teamID);
                        } else {
                            // Fixed entries belong to no team, so the sign button is hidden for
                            // them.
                            team_show_sign_tv.setVisibility(View.GONE);

                            // If the name matches neither fixed type, the content and title stay
                            // as they were.
                            if (JobShowListType.ALL_LIST.getType().equals(
                                    teamModel.getTeamName())) {
                                replaceFragment(R.id.fl_job_show_content,
                                        dynamicFragment);

                                titleBarFragment
                                        .setTitleRes(R.string.job_show_friend_job_show_text);
                            } else if (JobShowListType.FRIEND_LIST.getType()
                                    .equals(teamModel.getTeamName())) {
                                replaceFragment(R.id.fl_job_show_content,
                                        friendFragment);

                                titleBarFragment.setTitle(teamModel
                                        .getTeamName());
                            }
                        }
                    }

                });
        // Closing the popup in any way, not only by picking an item, resets the title arrow.
        showPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                titleBarFragment.setTitleArrow(R.drawable.icon_white_bottom_arrow);
            }
        });
    }

    /**
     * @。Title: getTeamSign
     * @。Description: 根据是否有签到来决定是否显示签到的按钮
     * @return：void
     */
    private void getTeamSign(String teamID) {
        // Changes the button only on success: an unsigned team shows it in the sign style with 12
        // dip left padding and enables it again, while a signed team hides it. On failure the
        // button keeps its previous state.
        TeamApiClient.getInstance().getDetails(getActivity(), teamID,
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> model,
                                         boolean isSuccess) {
                        if (isSuccess) {
                            TeamChatModel item = ((TeamChatModel) model
                                    .getDisplayData());
                            if (!item.getSign()) {
                                team_show_sign_tv.setVisibility(View.VISIBLE);

                                team_show_sign_tv
                                        .setBackgroundResource(R.drawable.icon_team_sign_bg);
                                team_show_sign_tv
                                        .setPadding(
                                                getResources()
                                                        .getDimensionPixelSize(
                                                                R.dimen.app_margin_12_dip),
                                                0, 0, 0);
                                team_show_sign_tv.setClickable(true);
                                team_show_sign_tv.setEnabled(true);
                            } else {
                                team_show_sign_tv.setVisibility(View.GONE);
                            }

                        }
                    }
                });
    }

    /**
     * @。Title: teamSign
     * @。Description: 请求接口获得签到消息
     * @return：void
     */
    private void teamSign(String teamID) {
        // Time is the current moment, and longitude, latitude and address come from the
        // application's stored location, each turned into a string for the request.
        String time = TimesUtils.getDateTimeStr(new Date());
        String longitude = String.valueOf(SLApplication.getApplication()
                .getLocation().getLongitude());
        String latitude = String.valueOf(SLApplication.getApplication()
                .getLocation().getLatitude());
        String position = String.valueOf(SLApplication.getApplication()
                .getLocation().getAddress());

        TeamApiClient.getInstance().sign(getActivity(), teamID, time,
                longitude, latitude, position, new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> model,
                                         boolean isSuccess) {
                        // On success a dialog is shown, and confirming it hides the button two
                        // seconds later. On failure a toast shows the text of the model's display
                        // data.
                        if (isSuccess) {
                            final SignSucDialog signDialog = new SignSucDialog(
                                    getActivity());
                            signDialog
                                    .setOnConfirmListener(new SignSucDialog.OnConfirmListener() {

                                        @Override
                                        public void onConfirm() {
                                            // Posting through the button's view runs the hide on
                                            // the UI thread after 2000 ms.
                                            team_show_sign_tv.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    team_show_sign_tv
                                                            .setVisibility(View.GONE);
                                                }
                                            }, 2000);
                                        }
                                    });
                            signDialog.show();
                        } else {
                            ToastUtil.show(
                                    getActivity(),
                                    model.getDisplayData().toString());
                        }

                    }
                });
    }

    @Override
    public void onAction(View v, ArrayList<TeamChatModel> teamList) {
        // Anchors the popup at the title bar view and fills it with teamList, the list the item
        // click indexes into.
        showPopupWindow.showPopWindow(v, teamList);
    }

    /**
     * @。Title: startTopic
     * @。Description: 点击某个话题后，跳转到一个新页面，展示关于该话题的所有动态信息
     * @return：void
     */
    public void startTopic(DynamicModel dynamicModel) {
        // The topic ID is passed under the key userID, and the topic feed replaces whatever the
        // content area held, including a team feed.
        String topicID = dynamicModel.getTopicID();
        JobShowTopicFragment topicFragment = new JobShowTopicFragment();
        Bundle args = new Bundle();
        args.putString("userID", topicID);

        topicFragment.setArguments(args);
        replaceFragment(R.id.fl_job_show_content, topicFragment);

        titleBarFragment.setTitle(dynamicModel.getTopicName());
    }

    @Override
    public void onTopicClick(DynamicModel dynamicModel) {
        // Topic clicks from the all-dynamics and friend feeds land here; team feeds call
        // startTopic through their own listener.
        startTopic(dynamicModel);
    }

}
