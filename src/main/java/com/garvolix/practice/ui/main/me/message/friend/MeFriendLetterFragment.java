/*
 * Shows the user's friends as an alphabetical list with letter headers, a search bar and a side
 * letter bar. Loading first queries the local friend table and turns any friends it returns
 * straight into rows; if it returns none, the list is fetched from the server and sorted by
 * initial first. letterModels keeps the full row list, and letterMap maps each header letter to
 * its row index. Search filters letterModels into the adapter and rebuilds letterMap, so the
 * letter bar jumps within what is shown. Tapping a friend row opens a single chat.
 */
package com.garvolix.practice.ui.main.me.message.friend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sm.lib.chat.IMessage;
import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.LetterFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.letter.LetterView;
import com.garvolix.practice.views.search.SearchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MeFriendLetterFragment extends LetterFragment<MeFriendLetterAdapter.MeFriendLetterModel> {

    private MeFriendLetterAdapter friendLetterAdapter;
    /**
     * Maps each header letter to its row index in the adapter's current list; the letter bar reads
     * it.
     */
    private HashMap<String, Integer> letterMap = new HashMap<String, Integer>();
    /**
     * The full, unfiltered rows. It stays null until the local query answers, so a search before
     * then finds nothing.
     */
    private List<MeFriendLetterAdapter.MeFriendLetterModel> letterModels;

    @Override
    protected void onLoadData() {
        initData();
    }

    private void initData() {
        ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(getActivity());
        friendTable.asyncQueryByAll(new UIListener<List<FriendModel>>() {

            @Override
            public void onSuccess(List<FriendModel> result) {
                // A fresh list on each answer, which initDBFriendData then clears and fills.
                letterModels = new ArrayList<MeFriendLetterAdapter.MeFriendLetterModel>();
                if (result != null && result.size() > 0) {
                    initDBFriendData(result);
                    getLoadingLayout().hideLoading();
                } else {
                    getRequestFriendModel();
                }
            }
        });
    }

    // Builds the list rows, inserting a letter header before each group of friends with the same first letter
    private void initDBFriendData(List<FriendModel> result) {
        friendLetterAdapter.clearModel();
        letterModels.clear();
        // Headers are inserted only where the initial changes, so friends with the same initial
        // must be adjacent in result. For initials A, A, B the rows become header A, friend,
        // friend, header B, friend.
        for (int i = 0; i < result.size(); i++) {
            FriendModel friendModel = result.get(i);
            String letter = friendModel.getUserNameFrist();

            if (i == 0) {
                letterModels.add(new MeFriendLetterAdapter.MeFriendLetterModel(
                        MeFriendLetterAdapter.ViewType.Letter, friendModel, letter));
            }

            letterModels.add(new MeFriendLetterAdapter.MeFriendLetterModel(
                    MeFriendLetterAdapter.ViewType.Friend, friendModel, letter));

            if (i + 1 < result.size()) {
                FriendModel friendModelNext = result.get(i + 1);
                String nextLetter = friendModelNext.getUserNameFrist();
                // A header made here holds the next friend, so a search can keep it when that
                // friend matches.
                if (letter.compareTo(nextLetter) != 0) {

                    letterModels.add(new MeFriendLetterAdapter.MeFriendLetterModel(
                            MeFriendLetterAdapter.ViewType.Letter, friendModelNext, nextLetter));
                }
            }
        }

        friendLetterAdapter.addModels(letterModels);
        friendLetterAdapter.notifyDataSetChanged();
        // Header positions are indexes into the full list. A search rebuilds them for the filtered
        // list.
        initLetterPosition(letterModels);
    }

    private void initLetterPosition(List<MeFriendLetterAdapter.MeFriendLetterModel> friendLetterModels) {
        // Cleared first, so letters from an earlier list never point into the new one.
        letterMap.clear();
        if (friendLetterModels != null) {
            for (int i = 0; i < friendLetterModels.size(); i++) {
                MeFriendLetterAdapter.MeFriendLetterModel model = friendLetterModels.get(i);
                if (model.getViewType() == MeFriendLetterAdapter.ViewType.Letter) {
                    // If one letter heads two separate groups, the later index overwrites the
                    // earlier one.
                    letterMap.put(model.getLetter(), i);
                }
            }
        }
    }

    @Override
    public void initTitleBar(int viewID, Builder builder) {
        // The passed view ID and builder are ignored; the title bar always uses this fragment's
        // own container, back icon and title.
        super.initTitleBar(R.id.fl_me_contact, new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setTitleRes(R.string.me_friend_text));
    }

    @Override
    protected void initSearchBar(SearchView.OnSearchListener onSearchListener, SearchView.OnTextChageedListener onTextChageedListener) {
        // Pressing search and every text change run the same filter.
        super.initSearchBar(new SearchView.OnSearchListener() {
            @Override
            public void onClickSearch(String content) {
                search(content);
            }
        }, new SearchView.OnTextChageedListener() {
            @Override
            public void onTextChanged(String content) {
                search(content);
            }
        });
    }

    @Override
    protected void initLetterView(OnLetterChangeListener onLetterChangeListener) {
        super.initLetterView(new OnLetterChangeListener() {
            @Override
            public void onLetterChange(LetterView.LetterType letter) {
                // Letters with no header in the current list are ignored; otherwise the header row
                // is scrolled to the top.
                Integer position = letterMap.get(letter.getValue());
                if (position != null) {
                    getLetterLV().setSelectionFromTop(position, 0);
                }
            }
        });
    }

    @Override
    protected void initLoadingView(View.OnClickListener clickViewListener, View.OnClickListener emptyViewListener) {
        // The loading layout's views get no click listeners.
        super.initLoadingView(null, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MeFriendLetterAdapter.MeFriendLetterModel item = friendLetterAdapter.getItem(position);
        // Taps on header rows do nothing.
        if (item.getViewType() == MeFriendLetterAdapter.ViewType.Friend) {
            toChat(item.getFriendModel());
        }
    }

    @Override
    public DefaultAdapter<MeFriendLetterAdapter.MeFriendLetterModel> getAdapter() {
        // The reference kept here is the instance that loading and search later fill.
        friendLetterAdapter = new MeFriendLetterAdapter(getActivity());
        return friendLetterAdapter;
    }

    private void search(final String content) {
        // Filled in onLoading and read in onLoaded, so both callbacks share this one list.
        final List<MeFriendLetterAdapter.MeFriendLetterModel> searchModels = new ArrayList<MeFriendLetterAdapter.MeFriendLetterModel>();
        LoadAsyncTask<MeFriendLetterAdapter.MeFriendLetterModel> loadAsyncTask
                = new LoadAsyncTask<MeFriendLetterAdapter.MeFriendLetterModel>(new LoadAsyncTask.OnLoadListener() {
            @Override
            public void onLoading() {
                if (letterModels != null) {
                    for (MeFriendLetterAdapter.MeFriendLetterModel viewTypeModel : letterModels) {
                        // Empty text keeps every row. Otherwise a row stays when its friend's name
                        // or phone contains the text, as a case-sensitive substring. Headers hold
                        // a friend too, so a group keeps its header only when the friend stored in
                        // that header matches.
                        if (!StringUtils.isEmpty(content)) {
                            String userPhone = viewTypeModel.getFriendModel().getUserPhone();
                            String userName = viewTypeModel.getFriendModel().getUserName();
                            if (userName.indexOf(content) != -1 || userPhone.indexOf(content) != -1) {
                                searchModels.add(viewTypeModel);
                            }
                        } else {
                            searchModels.add(viewTypeModel);
                        }
                    }

                    // Returning here leaves searchModels empty, so onLoaded clears the list.
                    if (searchModels.isEmpty()) {
                        return;
                    }

                    // Make sure the filtered list starts with a letter header
                    MeFriendLetterAdapter.MeFriendLetterModel meFriendLetterModel = searchModels.get(0);
                    // If the first kept row is a friend, a header with that friend's initial is
                    // put in front; matching only the second A friend gives header A, then that
                    // friend.
                    if (meFriendLetterModel.getViewType() == MeFriendLetterAdapter.ViewType.Friend) {
                        FriendModel friendModel = meFriendLetterModel.getFriendModel();

                        searchModels.add(0, new MeFriendLetterAdapter.MeFriendLetterModel(
                                MeFriendLetterAdapter.ViewType.Letter, friendModel, friendModel.getUserNameFrist()));
                    }
                }
            }

            @Override
            public void onLoaded() {
                friendLetterAdapter.clearModel();
                friendLetterAdapter.addModels(searchModels);
                friendLetterAdapter.notifyDataSetChanged();
                // Rebuilt from the filtered rows so that the letter bar points at positions in
                // this list.
                initLetterPosition(friendLetterAdapter.getModels());
            }
        });
        loadAsyncTask.execute("");
    }

    private void getRequestFriendModel() {
        // Runs from an async callback, so it stops if the fragment has no activity or is no longer
        // added.
        if (getActivity() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        UserApiClient.getInstance().getMyFriends(
                getActivity(), new com.garvolix.practice.network.http.UIListener() {

                    @Override
                    public void callBack(
                            IModelBinding<?, ?> modelBinding,
                            boolean isSuccess) {

                        if (isSuccess) {
                            List<FriendModel> userModels = (List<FriendModel>) modelBinding.getDisplayData();
                            // An empty server answer shows the empty view and leaves the list
                            // untouched.
                            if (userModels == null || userModels.size() == 0) {
                                getLoadingLayout().showEmptyView();
                                return;
                            }

                            // Sorting by first character groups friends by initial, which
                            // initDBFriendData needs; 'A' (65) minus 'C' (67) is -2, so A sorts
                            // first. Each initial must be non-empty, or reading index 0 throws.
                            Collections.sort(userModels, new Comparator<FriendModel>() {
                                @Override
                                public int compare(FriendModel lhs, FriendModel rhs) {
                                    char[] strChar_l = lhs.getUserNameFrist().toCharArray();
                                    char[] strChar_r = rhs.getUserNameFrist().toCharArray();
                                    return strChar_l[0] - strChar_r[0];
                                }
                            });
                            initDBFriendData(userModels);
                            getLoadingLayout().hideLoading();
                        } else {
                            // On failure the loading layout shows its click view, and a toast
                            // shows the server's message when it is a String, or a fixed fallback
                            // text otherwise.
                            getLoadingLayout().showClickView();
                            try {
                                ToastUtil.show(getActivity(), modelBinding.getDisplayData() == null || !(modelBinding.getDisplayData() instanceof String) ? "数据加载失败" : modelBinding.getDisplayData().toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
    }

    private void toChat(FriendModel friendModel) {
        // A friend with no IM user name opens nothing. The extras name the chat partner, mark the
        // chat as single, and pass the user's ID, name and avatar URL.
        if (!StringUtils.isEmpty(friendModel.getImUserName())) {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("chatID", friendModel.getImUserName());
            intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_SINGLE.name());
            intent.putExtra("userID", friendModel.getUserID());
            intent.putExtra("userName", friendModel.getUserName());
            intent.putExtra("header", friendModel.getUserHeaderUrl());
            startActivity(intent);
        }
    }
}
