/*
 * Lists people the user may know, fetched from the server, and lets each one be invited or opened
 * in the detail screen. The server callback fills a FriendStrangerAdapter and resets each person's
 * entry in the adapter's class-level isSelected map to false; a successful invite sets that entry
 * to true and redraws the list. Tapping a head opens FindPeopleDetailActivity for that user, and a
 * failed load turns the loading layout into a reload view.
 */
package com.garvolix.practice.ui.main.me.friend;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.me.friend.adapter.FriendStrangerAdapter;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 陌生人
 */
public class StrangerFragment extends AnimationFragment {
    // 陌生人列表
    private ListView strangeLV;
    // 陌生人适配器
    private FriendStrangerAdapter friendAdapter;
    /**
     * Starts in the loading state and becomes the reload view on failure; tapping it repeats
     * getStrangerModel.
     */
    private LoadingLayout loadingLayout;

    // 用户集合
    private List<FriendModel> userModels;

    @Override
    protected void onLoadData() {
        // The request starts before initContentView creates friendAdapter, which the callback
        // uses, so the callback has to arrive after onLoadData returns.
        getStrangerModel();
        initContentView();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_stranger_layout;
    }

    @Override
    public void onInitView(View v) {
        initTitleBar();
        initLoadingView();
    }

    private void initLoadingView() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(getLayoutView().findViewById(R.id.ll_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    getStrangerModel();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        replaceFragment(R.id.fl_me_strange, DefaultTitleBarFragment
                .newInstance(new Builder().setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setTitleRes(R.string.me_stranger_title_text)));
    }

    /**
     * 初始化显示列表
     */
    private void initContentView() {
        strangeLV = (ListView) getLayoutView().findViewById(R.id.lv_strange);
        friendAdapter = new FriendStrangerAdapter(getActivity());
        strangeLV.setAdapter(friendAdapter);
        friendAdapter.setOnFriendItemClickListener(new FriendStrangerAdapter
                .OnFriendItemClickListener() {
            @Override
            public void onInviteClick(FriendModel friendModel) {
                // The invite request takes a list of phones, so a single stranger is sent as a
                // one-element list together with their user ID, which the success callback uses to
                // update the map.
                ArrayList<String> phoneList = new ArrayList<String>();
                phoneList.add(friendModel.getUserPhone());
                inviteFriend(phoneList, friendModel.getUserID());
            }

            @Override
            public void onHeadClick(FriendModel friendModel) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FindPeopleDetailActivity.class);
                intent.putExtra("userID", friendModel.getUserID());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取陌生人数据
     */
    private void getStrangerModel() {
        UserApiClient.getInstance().getMayKnow(getActivity(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    loadingLayout.hideLoading();
                    userModels = (List<FriendModel>) modelBinding.getDisplayData();
                    if (userModels != null) {
                        for (FriendModel friendModel : userModels) {
                            // The map is keyed by user ID and reached through the class, so each
                            // freshly loaded person starts at false even if an earlier load had
                            // set them to true.
                            FriendStrangerAdapter.isSelected.put(friendModel.getUserID(), false);
                        }
                        // addModels appends, so a reload after a failure adds to whatever the
                        // adapter already holds.
                        friendAdapter.addModels(userModels);
                        friendAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the display data's string form becomes the toast text before the
                    // reload view appears.
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * 邀请
     */
    private void inviteFriend(ArrayList<String> phoneList, final String userID) {
        // A null or empty list shows a hint toast and sends nothing; the list built in
        // onInviteClick always holds one entry, so that caller never takes this branch.
        if (phoneList == null || phoneList.size() == 0) {
            ToastUtil.show(getActivity(), R.string.team_invite_toast_text);
            return;
        }
        // Only success is handled: the invited user's entry is set to true and the list redrawn,
        // while a failed invite leaves the map and the list unchanged.
        TeamApiClient.getInstance().invite(getActivity(), "", phoneList, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    FriendStrangerAdapter.isSelected.put(userID, true);
                    friendAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
