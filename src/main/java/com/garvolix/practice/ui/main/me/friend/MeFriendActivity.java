/*
 * Shows the user's friend list in a pull-to-refresh list with pinned section headers, below a
 * fixed section of contact and stranger entries and a search bar inserted at runtime. Data arrives
 * in two steps: friends cached in the local friend table are shown first, and their arrival
 * triggers a server request whose result rebuilds every row of friendAdapter. friendAdapter holds
 * what is on screen, while friendsModels keeps the unfiltered friend rows that searches filter and
 * that a removal from a detail screen must also update. A failed server load turns the loading
 * layout into a tap-to-reload view that repeats the server request.
 */
package com.garvolix.practice.ui.main.me.friend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garvolix.libs.db.UIListener;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.find.search.MasterSearchListActivity;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter;
import com.garvolix.practice.ui.main.me.friend.adapter.MeFriendAdapter;
import com.garvolix.practice.ui.main.me.friend.adapter.MeFriendAdapter.MeFriendModel;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.views.pinnedheaderview.PinnedHeaderListView;
import com.garvolix.practice.views.pinnedheaderview.PullToRefreshPinnedHeaderListView;
import com.garvolix.practice.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.practice.views.search.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 */
public class MeFriendActivity extends BaseActivity {

    // 好友列表
    private PullToRefreshPinnedHeaderListView friendLV;
    /**
     * Holds every row on screen: the three fixed rows from addContactModel, then a friends title
     * row and one row per friend, or only the matching friends after a search.
     */
    private MeFriendAdapter friendAdapter;
    /**
     * Wraps ll_cotent; it shows the loading state until the local query returns and becomes a
     * reload view when the server request fails.
     */
    private LoadingLayout loadingLayout;
    /**
     * The inflated root, kept so initSearchBar can insert the search view directly as a child of
     * it.
     */
    private View contentView;
    // 好友集合
    private List<MeFriendModel> friendsModels = new ArrayList<MeFriendModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating with a null parent and keeping the reference lets initSearchBar work on the
        // root itself; onInitView runs after setContentView because the init methods look their
        // views up on the activity.
        this.contentView = getLayoutInflater().inflate(onCreateLayout(), null);
        setContentView(contentView);
        onInitView();
        // Starts only the local query; the server refresh is chained from that query's success
        // callback rather than started here.
        onLoadData();
    }

    /**
     * 加载数据
     */
    private void onLoadData() {
        getFriendModelData();
    }

    private int onCreateLayout() {
        return R.layout.activity_me_friend_layout;
    }

    private void onInitView() {
        initTitleBar();
        initSearchBar();
        initLoadingView();
        initContentView();
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        // The left back icon closes this screen, and the right add-friend icon opens
        // MasterSearchListActivity to look for new people.
        replaceFragment(R.id.fl_me_friend_title, DefaultTitleBarFragment
                .newInstance(new Builder().setTitleRes(R.string.me_friend_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener
                                (new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                MeFriendActivity.this.finish();
                            }
                        })
                        .setRightItemRightImageRes(R.drawable.icon_myfriend_add_friend)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 查找好友
                                startActivity(new Intent(MeFriendActivity.this,
                                        MasterSearchListActivity.class));
                            }
                        })));
    }

    private void initLoadingView() {
        if (loadingLayout == null) {
            // Created only once, and put in the loading state at once, so the list stays hidden
            // until getFriendModelData's callback calls hideLoading.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_cotent));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A reload skips the local table and retries only the server request, which
                    // rebuilds all rows on success.
                    loadingLayout.hideClickView();
                    getFriendModel();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 搜索栏
     */
    private void initSearchBar() {
        // The search view is added only when the root is a LinearLayout: with two children it goes
        // between them at index 1, with one child it goes at index 0 ahead of it, and with any
        // other child count it is not added at all.
        if (contentView instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) contentView;

            SearchView searchSV = new SearchView(this);
            // Both a search tap and every text change rerun the filter, so the list follows the
            // typing without a submit.
            searchSV.setOnSearchListener(new SearchView.OnSearchListener() {
                @Override
                public void onClickSearch(String content) {
                    searchFriend(content);
                }
            });

            searchSV.setOnTextChageedListener(new SearchView.OnTextChageedListener() {
                @Override
                public void onTextChanged(String content) {
                    searchFriend(content);
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            searchSV.setLayoutParams(layoutParams);

            if (linearLayout.getChildCount() == 2) {
                linearLayout.addView(searchSV, 1);
            } else if (linearLayout.getChildCount() == 1) {
                linearLayout.addView(searchSV, 0);
            }
        }
    }

    /**
     * 初始化显示列表
     */
    private void initContentView() {
        friendLV = (PullToRefreshPinnedHeaderListView) findViewById(R.id.lv_friend);
        // Only pull-down refresh is enabled, which is why onPullUpToRefresh below is left empty.
        friendLV.setPullLoadEnabled(false);
        friendLV.setPullRefreshEnabled(true);

        friendLV.getRefreshableView().setDivider(getResources().getDrawable(R.drawable
                .divider_color));
        friendLV.getRefreshableView().setDividerHeight(
                getResources().getDimensionPixelSize(R.dimen.app_margin_1_dip));

        friendAdapter = new MeFriendAdapter(this);
        // The fixed contact section is added before the adapter is attached, so it is there while
        // the friend data is still loading.
        addContactModel();
        friendLV.getRefreshableView().setAdapter(friendAdapter);
        friendLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PinnedHeaderListView>
                () {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
                // A pull-down goes straight to the server; getFriendModel ends the refresh
                // animation whichever way the request ends.
                getFriendModel();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {

            }
        });

        friendAdapter.setOnFriendItemClickListener(new MeFriendAdapter.OnFriendItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                MeFriendAdapter.MeFriendModel friendModel = friendAdapter.getItem(groupPosition);
                // A child position equal to the number of strangers in the group is the slot after
                // the last stranger and opens the full StrangerFragment; lower positions open that
                // stranger's detail screen. With three strangers, positions 0 to 2 open details
                // and 3 opens the fragment.
                if (friendModel.getStrangerModels().size() == childPosition) {
                    // 查看陌生人
                    startFragment(new StrangerFragment());
                } else {
                    // 点击陌生人跳转
                    FriendModel strangerModel = (FriendModel) friendModel.getStrangerModels().get(childPosition);
                    Intent intent = new Intent();
                    intent.setClass(MeFriendActivity.this, FindPeopleDetailActivity.class);
                    intent.putExtra("userID", strangerModel.getUserID());
                    startActivity(intent);
                }
            }
        });

        friendLV.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MeFriendAdapter.MeFriendModel meFriendModel = friendAdapter.getItem(position);
                // Contact rows open ContactFragment and friend rows open the detail screen; rows
                // of any other type do nothing here.
                if (meFriendModel.getViewType() == MeFriendAdapter.ViewType.Contact) {
                    ContactFragment contactFragment = new ContactFragment();
                    startFragment(contactFragment);
                } else if (meFriendModel.getViewType() == MeFriendAdapter.ViewType.Friend) {
                    Intent intent = new Intent();
                    intent.setClass(MeFriendActivity.this, FindPeopleDetailActivity.class);
                    intent.putExtra("userID", meFriendModel.getFriendModel().getUserID());
                    // Request code 1007 lets onActivityResult recognise the return from a friend's
                    // detail screen.
                    startActivityForResult(intent, 1007);
                }
            }
        });
    }

    /**
     * Appends three fixed rows: a title, the contact entry with its icon, and the stranger entry.
     * All three get me_mobile_phone_text as their last argument while friend rows get
     * me_friend_text, so that value is shared within a section. Every rebuild clears the adapter
     * first, so this runs again at the start of each one.
     */
    private void addContactModel() {
        friendAdapter.addModel(new MeFriendModel(MeFriendAdapter.ViewType.Title, getString(R.string
                .me_mobile_phone_text), getString(R.string.me_mobile_phone_text)));
        friendAdapter.addModel(new MeFriendModel(MeFriendAdapter.ViewType.Contact, getString(R
                .string.me_contact_text), R.drawable.icon_me_contact, getString(R.string
                .me_mobile_phone_text)));
        friendAdapter.addModel(new MeFriendModel(MeFriendAdapter.ViewType.Stranger, getString(R.string
                .me_stranger_title_text), getString(R.string.me_mobile_phone_text)));
    }

    /**
     * 获取好友数据
     */
    private void getFriendModelData() {
        // Reads every cached friend asynchronously; onSuccess is the only callback overridden
        // here, so the loading view is hidden only when this query succeeds.
        TableFactory.getInstance().getFriendTable(this).asyncQueryByAll(new UIListener<List<FriendModel>>() {
            @Override
            public void onSuccess(List<FriendModel> result) {
                MeFriendActivity.this.loadingLayout.hideLoading();
                List<FriendModel> userModels = result;
                if (userModels != null) {
                    // Appends after the contact rows added in initContentView; a null result
                    // leaves only those rows plus nothing else.
                    addFriendModel(userModels);
                }
                friendAdapter.notifyDataSetChanged();
                // The cached rows stay on screen until the server answer replaces them.
                getFriendModel();
            }
        });
    }

    /**
     * Resets friendsModels, then appends a friends title row and one Friend row per user, in list
     * order; the adapter is not cleared here, so callers clear it first when they want a rebuild.
     * Each row object goes into both lists, so a remove by reference in onActivityResult finds the
     * same object in each.
     */
    private void addFriendModel(List<FriendModel> userModels) {
        friendsModels.clear();
        friendAdapter.addModel(new MeFriendModel(MeFriendAdapter.ViewType.Title, getResources()
                .getString(R.string.me_friend_text), getResources().getString(R
                .string.me_friend_text)));
        for (int i = 0; i < userModels.size(); i++) {
            FriendModel darenModel = userModels.get(i);
            MeFriendModel friendModel = new MeFriendModel(MeFriendAdapter.ViewType.Friend, darenModel,
                    getResources().getString(R.string.me_friend_text));
            friendAdapter.addModel(friendModel);
            friendsModels.add(friendModel);
        }
    }

    /**
     * 获取好友数据
     */
    private void getFriendModel() {
        UserApiClient.getInstance().getMyFriends(this, new com.garvolix.practice.network.http.UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // Ends the pull-down animation on success and failure alike, also when the call
                // came from the initial load or a reload tap.
                friendLV.onPullDownRefreshComplete();
                if (isSuccess) {
                    // Clearing drops the cached rows and the old contact section too, so
                    // addContactModel must run again before the friends are added.
                    friendAdapter.clearModel();
                    addContactModel();
                    // On success the display data is taken to be a list of FriendModel.
                    List<FriendModel> userModels = (List<FriendModel>) modelBinding.getDisplayData();
                    if (userModels != null) {
                        addFriendModel(userModels);
                    }
                    friendAdapter.notifyDataSetChanged();
                } else {
                    // A String payload is shown as the server's own message; anything else,
                    // including null, falls back to the default text. The try block keeps an
                    // exception from the toast from skipping showClickView below.
                    try {
                        ToastUtil.show(MeFriendActivity.this, modelBinding
                                .getDisplayData() != null && modelBinding.getDisplayData
                                () instanceof String ? modelBinding
                                .getDisplayData().toString() : "数据加载失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shows the reload view; tapping it calls getFriendModel again.
                    loadingLayout.showClickView();
                }
            }
        });
    }

    private void searchFriend(String content) {
        // Runs on every keystroke as well as on a search tap, each time rebuilding the whole
        // adapter from friendsModels, so an earlier filter never narrows the next one.
        LoadAsyncTask<ContactAdapter.ViewTypeModel> loadAsyncTask = new LoadAsyncTask<ContactAdapter.ViewTypeModel>
                (new LoadAsyncTask.OnLoadListener() {
                    @Override
                    public void onLoading() {
                        friendAdapter.clearModel();
                        addContactModel();

                        if (friendsModels != null) {
                            friendAdapter.addModel(new MeFriendModel(MeFriendAdapter.ViewType.Title,
                                    getString(R.string.me_friend_text), getString(R.string
                                    .me_friend_text)));
                            for (MeFriendModel model : friendsModels) {
                                // An empty query keeps every friend. Otherwise a friend is kept
                                // when the query is a case-sensitive substring of the name or,
                                // failing that, of the phone, and the else-if chain adds each
                                // friend at most once. For the query "138", a friend whose name
                                // lacks "138" but whose phone is "13812345678" is kept through the
                                // phone check.
                                if (!StringUtils.isEmpty(content)) {
                                    String userPhone = model.getFriendModel().getUserPhone();
                                    String userName = model.getFriendModel().getUserName();
                                    if (!TextUtils.isEmpty(userName)) {
                                        if (userName.indexOf(content) != -1) {
                                            friendAdapter.addModel(model);
                                        } else if (!TextUtils.isEmpty(userPhone)) {
                                            if (userPhone.indexOf(content) != -1) {
                                                friendAdapter.addModel(model);
                                            }
                                        }
                                    } else if (!TextUtils.isEmpty(userPhone)) {
                                        if (userPhone.indexOf(content) != -1) {
                                            friendAdapter.addModel(model);
                                        }
                                    }
                                } else {
                                    friendAdapter.addModel(model);
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoaded() {
                        // The list is redrawn only after onLoading has finished rebuilding the
                        // rows.
                        friendAdapter.notifyDataSetChanged();
                    }
                });

        loadAsyncTask.execute("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 1007; the detail screen's "imUserName"
        // extra then names the friend to drop.
        if (requestCode == 1007 && resultCode == 1007) {

            String userPhone = data.getStringExtra("imUserName");

            // Rows without a FriendModel are skipped; only the first row whose IM user name
            // matches is removed, from both the adapter and friendsModels, so a later search does
            // not bring that friend back.
            for (MeFriendModel meFriendModel : friendAdapter.getModels()) {
                FriendModel model = meFriendModel.getFriendModel();
                if (model != null && userPhone.equals(model.getImUserName())) {
                    friendAdapter.removeModel(meFriendModel);
                    friendsModels.remove(meFriendModel);
                    break;
                }
            }

            friendAdapter.notifyDataSetChanged();
        }
    }

}
