/*
 * Shows the friends shared with one user, whose ID comes in the fragment's "userID" argument, and
 * opens a person's detail screen when a row is tapped. onLoadData starts the server request and
 * then builds the list and its adapter; the callback fills that adapter and switches the loading
 * layout to the empty, content or reload view. A reload tap repeats the same request.
 */
package com.garvolix.practice.ui.main.me.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.me.friend.adapter.MutualFriendAdapter;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.List;

/**
 * 共同好友
 */
public class MutualFriendFragment extends AnimationFragment {
    // 好友列表
    private ListView mutualfriendLV;
    /**
     * Receives each successful result through addModels, which appends to whatever it already
     * holds.
     */
    private MutualFriendAdapter friendAdapter;
    private LoadingLayout loadingLayout;
    /**
     * Replaced by the "userID" argument in onLoadData before any request is sent.
     */
    private String userID = "";

    @Override
    protected void onLoadData() {
        this.userID = getArguments().getString("userID");
        // The request starts before initContentView creates friendAdapter, which the callback
        // uses, so this relies on the callback running after onLoadData returns.
        getMutualFriendModel();
        initContentView();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_mutualfriend_layout;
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
                    getMutualFriendModel();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        replaceFragment(R.id.fl_me_mutualfriend, DefaultTitleBarFragment
                .newInstance(new Builder().setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setTitleRes(R.string.me_mutualfriend_title_text)));
    }

    /**
     * 初始化显示列表
     */
    private void initContentView() {
        mutualfriendLV = (ListView) getLayoutView().findViewById(R.id.lv_mutualfriend);
        // Only horizontal padding of 10dip is applied; top and bottom stay at 0.
        mutualfriendLV.setPadding(getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip),
                0, getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip), 0);
        friendAdapter = new MutualFriendAdapter(getActivity());
        mutualfriendLV.setAdapter(friendAdapter);
        mutualfriendLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FriendModel userModel = friendAdapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), FindPeopleDetailActivity.class);
                intent.putExtra("userID", userModel.getUserID());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取共同好友数据
     */
    private void getMutualFriendModel() {
        UserApiClient.getInstance().getMutualFriends(getActivity(), userID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    List<FriendModel> userModels = (List<FriendModel>) modelBinding.getDisplayData();
                    if (userModels != null) {
                        // A null result adds nothing, and the count check below then shows the
                        // empty view unless rows were added earlier.
                        friendAdapter.addModels(userModels);
                        friendAdapter.notifyDataSetChanged();
                    }
                    // Rows are counted after adding, so an empty server list shows the empty view
                    // instead of a blank list.
                    if (friendAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                } else {
                    // On failure the display data's string form becomes the toast text, and the
                    // reload view lets the user retry the request.
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }
}
