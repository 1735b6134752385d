/*
 * Paged, pull-to-refresh list of users matching the search key, built on RefreshListViewFragment,
 * which drives getAdapter, requestData and callBack. Each page is requested through
 * TopApiClient.found with this fragment as the listener, and the user list in the response is
 * appended to the adapter. Tapping a row opens that user's detail screen, and the adapter's follow
 * action sends a follow request. Both happen only when the stored key, phone and user name are all
 * non-empty; otherwise the app's login flow starts instead.
 */
package com.garvolix.practice.ui.main.find.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.top.TopApiClient;
import com.garvolix.practice.network.http.top.found.TopFoundResult;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.RefreshListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.practice.ui.main.find.search.adapter.SearchMasterAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

import java.util.Date;

public class SearchResultMasterFragment extends RefreshListViewFragment<HttpUserModel> {


    private SearchMasterAdapter adapter;

    private String searchKey;

    /**
     * Captured when page 1 is requested and reused for every later page, so all pages of one
     * listing share the same start time.
     */
    private String beginTimeStamp;

    /**
     * Created lazily on the first follow and reused for later ones.
     */
    private ProgressDialogFragment dialogFragment;

    public SearchResultMasterFragment() {
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();

        // The divider is drawn from a colour resource, and its height is 1dp converted to pixels
        // for the current screen density.
        getRefreshListView().getRefreshableView().setDivider(getActivity().getResources().getDrawable(R.color.app_bg_color2));
        getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(getActivity(), 1.0F));
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Treats the user as logged in only when all three stored values are non-empty; a
                // missing one routes to login rather than to the detail screen.
                String key = UserConfig.getInstance(getActivity()).getKey();
                String phone = UserConfig.getInstance(getActivity()).getUserPhone();
                String userName = UserConfig.getInstance(getActivity()).getUserName();

                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(phone) && !StringUtils.isEmpty(userName)) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FindMasterDetailActivity.class);
                    // The tapped position is used directly as the adapter index to find the user
                    // id passed to the detail activity.
                    intent.putExtra("userID", adapter.getItem(position).getUserID());
                    startActivity(intent);
                } else {
                    SLApplication.getApplication().joinLogin(getActivity());
                }
            }
        });
        resetLoadingView();
    }

    @Override
    public DefaultAdapter<HttpUserModel> getAdapter() {
        // The adapter is created once, but the follow listener is set again on every getAdapter
        // call and replaces the previous one.
        if (adapter == null) {
            adapter = new SearchMasterAdapter(getActivity());
        }
        adapter.setOnMasterActionListener(new SearchMasterAdapter.OnMasterActionListener() {
            @Override
            public void onAddFavoriteClick(HttpUserModel httpUserModel) {

                // Same three-value login check as the row click, guarding the follow request.
                String key = UserConfig.getInstance(getActivity()).getKey();
                String phone = UserConfig.getInstance(getActivity()).getUserPhone();
                String userName = UserConfig.getInstance(getActivity()).getUserName();

                if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(phone) && !StringUtils.isEmpty(userName)) {
                    follow(httpUserModel);
                } else {
                    SLApplication.getApplication().joinLogin(getActivity());
                }
            }
        });
        return adapter;
    }

    private void follow(final HttpUserModel httpUserModel) {
        if (dialogFragment == null) {
            dialogFragment = new ProgressDialogFragment();
        }
        // Shown before the request starts; the callback dismisses it first on both outcomes, so it
        // never stays on screen after a reply.
        dialogFragment.show(getFragmentManager(), R.string.please_wait_text);
        UserApiClient.getInstance().follow(getActivity(), httpUserModel.getUserID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                dialogFragment.dismiss();
                if (isSuccess) {
                    // On success the local model is marked as followed and the list is redrawn,
                    // without reloading from the server.
                    httpUserModel.setFollow(true);
                    adapter.notifyDataSetChanged();
                    ToastUtil.show(getActivity(), "关注成功！");
                } else {
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                }
            }
        });
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // User search sends 0 for both coordinates, unlike the news and topic lists, which send
        // the device location.
        double Longitude = 0;
        double Latitude = 0;
        // Only page 1 takes a new timestamp; for example, page 2 reuses the one taken when page 1
        // was loaded.
        if (getPage() == 1)
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());

        TopApiClient.getInstance().found(getActivity(), getPage(), beginTimeStamp, "1",
                searchKey, "", Longitude, Latitude, SearchResultMasterFragment.this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        // The base class handles the reply first; on success the page's user count goes to
        // resetAdapter and then those users are appended. On failure only the base class acts.
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            TopFoundResult result = (TopFoundResult) modelBinding.getDisplayData();
            resetAdapter(result.getResult().getUserList().getContent().size());
            adapter.addModels(result.getResult().getUserList().getContent());
            adapter.notifyDataSetChanged();
            resetLoadingView();
        }

    }
}
