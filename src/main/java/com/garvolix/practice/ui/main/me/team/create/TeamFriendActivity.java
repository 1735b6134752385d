/*
 * Shows the user's friends as selectable rows and invites the chosen ones into a team. onCreate
 * sets the layout, builds the title bar and the loading overlay, then reads the team ID, requests
 * the friend list and builds the list with two fixed rows at the top. When the request succeeds,
 * each friend is appended as a checkbox row. Ticking or unticking a row adds or removes that
 * friend's phone in phoneList, and the title bar's right button sends phoneList with the team ID
 * to the invite request. The set of friend phones is also handed to the contact screen.
 */
package com.garvolix.practice.ui.main.me.team.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.me.friend.ContactFragment;
import com.garvolix.practice.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.views.pinnedheaderview.PullToRefreshPinnedHeaderListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamFriendActivity extends BaseActivity {

    private LoadingLayout loadingLayout;
    private MeFriendAdapter friendAdapter;

    /**
     * Maps each fetched friend's phone to true, so a repeated phone keeps one entry. It stays
     * empty until a fetch succeeds. It is passed whole to ContactFragment, and the cast works
     * because HashMap is Serializable.
     */
    private Map<String, Boolean> isFriendMap = new HashMap<>();
    private String teamID;
    /**
     * Holds the phones currently ticked, in tick order. It is created in onLoadData, before any
     * row can be ticked, and it is the only input to the invite request.
     */
    private ArrayList<String> phoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before onInitView, because initLoadingView looks up views in it.
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {
        phoneList = new ArrayList<>();
        // May be null if the caller sent no "teamID" extra. It is passed on unchanged to the
        // contact screen and the invite request.
        teamID = getIntent().getStringExtra("teamID");
        getFriendModel();
        initContentView();
    }

    private int onCreateLayout() {
        return R.layout.activity_me_friend_layout;
    }

    private void onInitView() {
        initTitleBar();
        initLoadingView();
    }

    private void initTitleBar() {
        // The left item closes the screen. The right item sends the invite for the phones ticked
        // so far.
        replaceFragment(R.id.fl_me_friend_title,
                DefaultTitleBarFragment.newInstance(new Builder()
                        .setTitleRes(R.string.team_invite_add_title_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                finish();
                            }
                        })
                        .setRightItemTextRes(R.string.team_invite_add_text)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                inviteFriend();
                            }
                        })));
    }

    private void initLoadingView() {
        // The guard makes sure the content view is wrapped only once, even if this method runs
        // again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_cotent));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A retry can only follow a failed fetch, which added no rows, so fetching
                    // again does not add the friend rows twice.
                    loadingLayout.hideClickView();
                    getFriendModel();
                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        PullToRefreshPinnedHeaderListView friendLV = (PullToRefreshPinnedHeaderListView) findViewById(R.id.lv_friend);
        // Both pull gestures are turned off, so this list only changes when fetched rows are
        // appended.
        friendLV.setPullLoadEnabled(false);
        friendLV.setPullRefreshEnabled(false);
        friendLV.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_color));
        friendLV.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R.dimen.app_margin_1_dip));
        friendAdapter = new MeFriendAdapter(this);
        // The two fixed rows, a title and a contact entry, always come first. The friend rows from
        // getFriendModel are added after them.
        friendAdapter.addModel(new MeFriendAdapter.MeFriendModel(MeFriendAdapter.ViewType.Title, getString(R.string.me_mobile_phone_text), getString(R.string.me_mobile_phone_text)));
        friendAdapter.addModel(new MeFriendAdapter.MeFriendModel(MeFriendAdapter.ViewType.Contact, getString(R.string.me_contact_text), R.drawable.icon_me_contact, getString(R.string.me_mobile_phone_text)));
        friendLV.getRefreshableView().setAdapter(friendAdapter);
        friendLV.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MeFriendAdapter.MeFriendModel meFriendModel = friendAdapter.getItem(position);
                // Only Contact and Friend rows react to a click. Fetched friends are
                // FirendCheckBox rows, so clicking them does nothing here; their ticks come
                // through the select listener below.
                if (meFriendModel.getViewType() == MeFriendAdapter.ViewType.Contact) {
                    ContactFragment contactFragment = new ContactFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("teamID", teamID);
                    bundle.putSerializable("isFriends", (Serializable) isFriendMap);
                    contactFragment.setArguments(bundle);
                    startFragment(contactFragment);
                } else if (meFriendModel.getViewType() == MeFriendAdapter.ViewType.Friend) {
                    Intent intent = new Intent();
                    intent.setClass(TeamFriendActivity.this, FindPeopleDetailActivity.class);
                    intent.putExtra("userID", meFriendModel.getFriendModel().getUserID());
                    startActivity(intent);
                }
            }
        });

        friendAdapter.setOnSelectFriendItemListener(new MeFriendAdapter.OnSelectFriendItemListener() {
            @Override
            public void onFriendSelect(String phone) {
                phoneList.add(phone);
            }

            @Override
            public void onFriendNotSelect(String phone) {
                // remove(Object) drops only the first equal phone. If a phone was added twice, one
                // copy stays.
                phoneList.remove(phone);
            }
        });

    }

    /**
     * 获取用户全部好友信息
     */
    private void getFriendModel() {
        UserApiClient.getInstance().getMyFriends(this, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // The loading overlay is hidden as soon as the request succeeds, even if no friend
                // list comes back.
                if (isSuccess) {
                    loadingLayout.hideLoading();
                    List<FriendModel> userModels = (List<FriendModel>) modelBinding.getDisplayData();
                    // A null list leaves only the two fixed rows. An empty list adds just the
                    // friends title row.
                    if (userModels != null) {
                        friendAdapter.addModel(new MeFriendAdapter.MeFriendModel(MeFriendAdapter.ViewType.Title, getString(R.string.me_friend_text), getString(R.string.me_friend_text)));
                        for (int i = 0; i < userModels.size(); i++) {
                            FriendModel darenModel = userModels.get(i);
                            isFriendMap.put(darenModel.getUserPhone(), true);
                            MeFriendAdapter.MeFriendModel friendModel = new MeFriendAdapter.MeFriendModel(MeFriendAdapter.ViewType.FirendCheckBox, darenModel, getString(R.string.me_friend_text));
                            friendAdapter.addModel(friendModel);
                        }
                        // The adapter is refreshed once, after all rows are added, not once per
                        // row.
                        friendAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure, the display data's text is used as the error message, and the
                    // click view is shown so the user can retry the fetch.
                    ToastUtil.show(TeamFriendActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * 邀请朋友入住团队
     */
    private void inviteFriend() {
        // With nothing ticked, the user gets a prompt and no request is sent.
        if (phoneList == null || phoneList.size() == 0) {
            ToastUtil.show(TeamFriendActivity.this, R.string.team_invite_toast_text);
            return;
        }
        TeamApiClient.getInstance().invite(this, teamID, phoneList, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    // On success the server's message is shown and the screen closes. On failure
                    // the screen stays open and keeps the ticked phones, so the user can press
                    // invite again.
                    ToastUtil.show(TeamFriendActivity.this, modelBinding.getDisplayData().toString());
                    finish();
                } else {
                    ToastUtil.show(TeamFriendActivity.this, modelBinding.getDisplayData().toString());
                }
            }
        });
    }
}
