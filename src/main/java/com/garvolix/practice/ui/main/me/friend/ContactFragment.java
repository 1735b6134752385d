/*
 * Shows the phone's contacts in a letter-indexed list, marks which ones are already friends, and
 * lets the user invite a contact to a team. Contacts come from the application-wide cache, or from
 * an asynchronous contact-table query when the cache is null. Each load or search fills
 * contactAdapter, refreshes the friend flags, and rebuilds letterMap so the side letter bar jumps
 * to adapter positions. initData, search and inviteFriend all use contactAdapter, which only
 * getAdapter creates. They therefore rely on the base class calling getAdapter before onLoadData.
 */
package com.garvolix.practice.ui.main.me.friend;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.db.friend.FriendTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.ui.base.LetterFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter.OnInviteContactListener;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter.ViewType;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter.ViewTypeModel;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.LoadAsyncTask.OnLoadListener;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.letter.LetterView.LetterType;
import com.garvolix.practice.views.search.SearchView.OnSearchListener;
import com.garvolix.practice.views.search.SearchView.OnTextChageedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactFragment extends LetterFragment<ViewTypeModel>
{

    /**
     * 好友
     */
    private FriendTable friendTable;
    /**
     * Starts empty and is overwritten from the "teamID" argument; Bundle.getString returns null
     * when that key is absent.
     */
    private String teamID = "";

    /**
     * 联系人适配器
     */
    private ContactAdapter contactAdapter;

    /**
     * 定位相对应字母
     */
    private HashMap<String, Integer> letterMap;

    /**
     * 待邀请的好友列表
     */
    private ArrayList<String> phoneList;

    public ContactFragment()
    {
        super();
        // Created here rather than in onLoadData, so the letter listener and initLetterPosition
        // always find a map.
        letterMap = new HashMap<String, Integer>();
    }

    @Override
    protected void onLoadData()
    {
        // 班级ID
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            teamID = bundle.getString("teamID");
        }
        // Reset on every load; the invite click later clears it and puts in exactly one number.
        phoneList = new ArrayList<String>();
        initData();
    }

    /**
     * 功能描述：初始化数据
     */
    private void initData()
    {
        // Must exist before setFriend runs, because setFriend looks up every contact row in this
        // table.
        friendTable = new FriendTable(getActivity());
        List<ViewTypeModel> contactModels = SLApplication.getApplication().getContactModels();
        // Only null means "not cached yet"; a cached empty list takes the else branch and shows no
        // rows with loading hidden.
        if (contactModels == null)
        {// 联系人信息为空
            ITable<ViewTypeModel> contactTable = TableFactory.getInstance().getContactTable(getActivity());
            // The result is stored on the application object, so later loads and every search read
            // the cache instead of querying again.
            contactTable.asyncQueryByAll(new UIListener<List<ViewTypeModel>>()
            {

                @Override
                public void onSuccess(List<ViewTypeModel> result)
                {
                    // Clearing first keeps repeated loads from appending duplicate rows.
                    contactAdapter.clearModel();
                    if (result != null)
                    {
                        SLApplication.getApplication().setContactModels(result);
                        getLoadingLayout().hideLoading();
                        contactAdapter.addModels(result);
                        // Friend flags are set before notifyDataSetChanged so rows draw with the
                        // correct invite state.
                        setFriend();
                        contactAdapter.notifyDataSetChanged();
                        initLetterPosition(result);
                    }
                    else
                    {
                        // A null result shows the empty view, while a non-null empty list would go
                        // through the branch above.
                        getLoadingLayout().showEmptyView();
                    }
                }
            });
        }
        else
        {
            contactAdapter.clearModel();
            getLoadingLayout().hideLoading();
            contactAdapter.addModels(contactModels);
            setFriend();
            contactAdapter.notifyDataSetChanged();
            initLetterPosition(contactModels);
        }
    }

    /**
     * 功能描述：设置好友关系
     */
    private void setFriend()
    {
        try
        {
            // Also resets every row's selected flag, so an "invited" mark from inviteFriend is
            // lost on each reload or search.
            if (contactAdapter.getModels() != null && contactAdapter.getModels().size() > 0)
            {
                for (ViewTypeModel model : contactAdapter.getModels())
                {
                    model.setSelected(false);
                    // Only Text rows carry a contact; Letter header rows are left untouched.
                    if (model != null && model.getViewType() == ViewType.Text)
                    {
                        String contactPhone = model.getContact().getContactPhone();
                        FriendModel friendModel = friendTable.queryByUserPhone(contactPhone);
                        // A contact counts as a friend if the friend table has its phone or if it
                        // is the user's own phone, so neither can be invited. For example, an
                        // unknown number gets false and the user's own number gets true.
                        if (friendModel == null
                                && !TextUtils.equals(contactPhone, UserConfig.getInstance(getActivity()).getUserPhone()))
                        {// 联系人获取好友本地仓库没有获取到，锁定邀请，去除本账号不能邀请自己
                            model.setFriend(false);
                        }
                        else
                        {
                            model.setFriend(true);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            // An exception stops the loop, leaving the flags of all later rows as they were.
            e.printStackTrace();
        }
    }

    /**
     * 功能描述：初始化索引字母信息
     * 
     * @param contactModels
     *            联系人列表
     */
    private void initLetterPosition(List<ViewTypeModel> contactModels)
    {
        try
        {
            if (contactModels != null)
            {
                Collections.synchronizedList(contactModels);
                // The index is the position in the list passed in, which matches the adapter
                // position because the same list was added. For example, [Letter A, Text, Text,
                // Letter B] gives A→0 and B→3; a repeated letter keeps its last position.
                for (int i = 0; i < contactModels.size(); i++)
                {
                    ViewTypeModel model = contactModels.get(i);
                    if (model.getViewType() == ViewType.Letter)
                    {
                        letterMap.put(model.getLetter(), i);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void initTitleBar(int containerViewId, Builder builder)
    {
        // Ignores both arguments and always uses this screen's own container and a back-arrow
        // title bar.
        super.initTitleBar(R.id.fl_me_contact,
                new Builder().setLeftItemLeftImageRes(R.drawable.icon_back_black).setTitleRes(
                        R.string.me_mobile_phone_text));
    }

    /**
     * 功能描述：初始化搜索栏
     */
    @Override
    protected void initSearchBar(OnSearchListener onSearchListener, OnTextChageedListener onTextChageedListener)
    {
        // Both the search button and every text change call search, so each keystroke starts a new
        // filtering task.
        super.initSearchBar(new OnSearchListener()
        {

            @Override
            public void onClickSearch(String content)
            {
                search(content);
            }
        }, new OnTextChageedListener()
        {

            @Override
            public void onTextChanged(String content)
            {
                search(content);
            }
        });
    }

    @Override
    protected void initLetterView(OnLetterChangeListener onLetterChangeListener)
    {
        super.initLetterView(new OnLetterChangeListener()
        {

            @Override
            public void onLetterChange(LetterType letterType)
            {
                // Letters with no header row in the current list are absent from the map, so
                // tapping them leaves the list where it is.
                Integer integer = letterMap.get(letterType.getValue());
                if (integer != null)
                {
                    getLetterLV().setSelectionFromTop(integer, 0);
                }
            }
        });
    }

    @Override
    protected void initLoadingView(OnClickListener onReloadClickListener, OnClickListener onEmptyClickViewListener)
    {
        // Passes null for both handlers, so neither a reload click nor an empty-view click does
        // anything here.
        super.initLoadingView(null, null);
    }

    /**
     * 方法描述：发送短信
     * 
     * @param number
     *            手机号码
     * @param message
     *            短讯信息
     */
    private void sendSMS(String number, String message)
    {
        if (getActivity() != null && isAdded())
        {
            // An smsto: URI with ACTION_VIEW opens a messaging app with the recipient and the
            // sms_body text filled in; the user still sends the message. The getActivity and
            // isAdded check skips this if the fragment has been detached by the time the invite
            // request returns.
            Uri uri = Uri.parse("smsto:" + number);
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
            sendIntent.putExtra("sms_body", message);
            startActivity(sendIntent);
        }
    }

    /**
     * Row clicks do nothing; invites arrive only through the adapter's invite listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    /**
     * 功能描述：搜索
     * 
     * @param content
     *            待搜索的内容
     */
    private void search(final String content)
    {
        LoadAsyncTask<ViewTypeModel> loadAsyncTask = new LoadAsyncTask<ViewTypeModel>(new OnLoadListener()
        {

            @Override
            public void onLoading()
            {
                // Filtering always starts from the cached full list, not from what the adapter
                // currently shows, so a shorter query widens the results again.
                contactAdapter.clearModel();
                List<ViewTypeModel> contactModels = SLApplication.getApplication().getContactModels();
                List<ViewTypeModel> searchModels = new ArrayList<ViewTypeModel>();
                if (contactModels != null)
                {
                    for (ViewTypeModel viewTypeModel : contactModels)
                    {
                        // With empty content, every cached row, headers included, is re-added in
                        // its original order.
                        if (!StringUtils.isEmpty(content))
                        {
                            // Only contact rows are matched, by case-sensitive substring on the
                            // name and then on the phone. The else-if branches add each row at
                            // most once.
                            if (viewTypeModel.getViewType() != ViewType.Letter)
                            {
                                String contactPhone = viewTypeModel.getContact().getContactPhone();
                                String contactName = viewTypeModel.getContact().getContactName();
                                if (!TextUtils.isEmpty(contactName))
                                {
                                    if (contactName.indexOf(content) != -1)
                                    {
                                        searchModels.add(viewTypeModel);
                                    }
                                    else if (!TextUtils.isEmpty(contactPhone) && contactPhone.indexOf(content) != -1)
                                    {
                                        searchModels.add(viewTypeModel);
                                    }
                                }
                                else if (!TextUtils.isEmpty(contactPhone) && contactPhone.indexOf(content) != -1)
                                {
                                    searchModels.add(viewTypeModel);
                                }
                            }
                        }
                        else
                        {
                            contactAdapter.addModel(viewTypeModel);
                        }
                    }
                    if (!StringUtils.isEmpty(content))
                    {
                        // Rebuilds headers for the matches: one before the first match, and one
                        // whenever the letter changes between consecutive matches. For example,
                        // matches with letters A, A, C give Letter A, a1, a2, Letter C, c1. This
                        // relies on the cache already being grouped by letter.
                        for (int i = 0; i < searchModels.size(); i++)
                        {
                            ViewTypeModel viewTypeModel = searchModels.get(i);
                            if (i == 0)
                            {
                                contactAdapter.addModel(new ViewTypeModel(viewTypeModel.getContact(), viewTypeModel
                                        .getLetter(), ViewType.Letter));
                            }
                            contactAdapter.addModel(viewTypeModel);
                            if ((i + 1) < searchModels.size())
                            {
                                ViewTypeModel viewTypeModelNext = searchModels.get(i + 1);
                                String nextLetter = viewTypeModelNext.getLetter();
                                // A compareTo result other than zero means the next match starts a
                                // new letter group.
                                if (viewTypeModel.getLetter().compareTo(nextLetter) != 0)
                                {
                                    contactAdapter.addModel(new ViewTypeModel(viewTypeModelNext.getContact(),
                                            nextLetter, ViewType.Letter));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoaded()
            {
                setFriend();
                contactAdapter.setSearchContent(content);
                contactAdapter.notifyDataSetChanged();
                // The map is cleared before rebuilding, so letters missing from the filtered list
                // no longer point at stale positions.
                letterMap.clear();
                initLetterPosition(contactAdapter.getModels());
            }
        });
        // The search text is read from the captured content, so the string passed here carries
        // nothing.
        loadAsyncTask.execute("");
    }

    @Override
    public DefaultAdapter<ViewTypeModel> getAdapter()
    {
        // Each call replaces the field with a new adapter, and every other method works on the
        // latest one.
        this.contactAdapter = new ContactAdapter(getActivity());
        contactAdapter.setOnInviteContactListener(new OnInviteContactListener()
        {

            @Override
            public void onInviteClick(final int position)
            {
                // Only the tapped contact's phone is sent, so each invite request covers exactly
                // one person.
                phoneList.clear();
                phoneList.add(contactAdapter.getItem(position).getContact().getContactPhone());
                inviteFriend(position);
            }
        });
        return contactAdapter;
    }

    /**
     * 功能描述：邀请好友
     * 
     * @param position
     *            待邀请的好友列表位置
     */
    private void inviteFriend(final int position)
    {
        // Guards against sending an invite request without a phone number.
        if (phoneList == null || phoneList.size() == 0)
        {
            ToastUtil.show(getActivity(), R.string.team_invite_toast_text);
            return;
        }
        // The model object is captured before the request, so the callback marks that contact even
        // if a search rebuilds the list meanwhile.
        final ViewTypeModel invitedModel = contactAdapter.getItem(position);
        TeamApiClient.getInstance().invite(getActivity(), teamID, phoneList,
                new com.garvolix.practice.network.http.UIListener()
        {

            @Override
            public void callBack(IModelBinding<?, ?> lastBinding, boolean isSuccess)
            {
                if (isSuccess)
                {
                    // The SMS is prepared only after the server accepts the invite, and only for
                    // the contact that was tapped.
                    sendSMS(
                            invitedModel.getContact().getContactPhone(),
                            "工学云实习APP，省时省心好管理。http://a.app.qq.com/o/simple.jsp?pkgname=com.garvolix.practice。");
                    // Marks the row as invited until the next reload or search, when setFriend
                    // clears the flag.
                    invitedModel.setSelected(true);
                    contactAdapter.notifyDataSetChanged();

                    // 带有班级ID进入时关闭来源Fragment
                    if (!StringUtils.isEmpty(teamID))
                    {
                        finishFragment();
                        finishFragment(CommonUtil.fragmentID);
                    }
                }
            }
        });
    }
}
