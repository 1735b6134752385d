/*
 * Lists the organizations under the secondary college held by the hosting TeamDepartmentActivity
 * and lets the user pick a major from them. onInitView builds the title bar, wraps the content in
 * a loading overlay, wires the list and its feedback footer, then copies the selection from the
 * activity and requests the list. The selection (college, major, class codes and names) lives on
 * the activity: this fragment reads it before showing or requesting and writes it back when a row
 * is tapped. Tapping a real row moves on to TeamClassFragment, while the trailing null row clears
 * major and class and asks the activity to show its save dialog.
 */
package com.garvolix.practice.ui.main.me.team.major;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpDepartmentModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.findSecondaryCollegeList.FindSecondaryCollegeListBinding;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.List;

public class TeamMajorFragment extends BaseFragment {

    private LinearLayout show_major_ll;
    private TextView show_major_tv;
    private ListView lv_list;
    private LoadingLayout loadingLayout;
    private TeamDepartmentAdapter departmentAdapter;
    private View footView;

    /**
     * Local copies of the activity's selection, refreshed from the activity in initData,
     * setShowMajor and requestData rather than kept in sync by the activity.
     */
    private String secondaryCollegeCode = "";
    private String secondaryCollegeName = "";
    private String majorCode = "";
    private String majorName = "";

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_team_major;
    }

    /**
     * Order matters: the loading layout must exist before requestData's callback uses it, and
     * initView must run before initData because setShowMajor touches show_major_ll.
     */
    @Override
    public void onInitView(View view) {
        initTitle();
        initLoadingLayout();
        initView();
        initData();
    }

    private void initTitle() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.team_major_title)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishFragment();
                    }
                });
        replaceFragment(R.id.fl_team_major_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initLoadingLayout() {
        // The null check wraps the content only once, so the overlay and its listeners are not
        // stacked if this runs again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.major_content_ll));
            // The reload and empty overlays hide themselves and send the request again.
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    requestData();
                }
            });
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    requestData();
                }
            });
            // The overlay stays up until the first response reaches resetLoadingView.
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        show_major_ll = (LinearLayout) getLayoutView().findViewById(R.id.show_major_ll);
        show_major_tv = (TextView) getLayoutView().findViewById(R.id.show_major_tv);
        lv_list = (ListView) getLayoutView().findViewById(R.id.lv_list);
        lv_list.setDivider(getResources().getDrawable(R.color.app_bg_color2));
        lv_list.setDividerHeight(1);
        departmentAdapter = new TeamDepartmentAdapter(getActivity());
        lv_list.setAdapter(departmentAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The footer view sits just past the adapter's rows, so a position equal to
                // getCount() is the footer and is ignored here; for example three majors plus the
                // null row give a count of 4, and the footer is position 4.
                if (i < departmentAdapter.getCount()) {
                    HttpDepartmentModel model = departmentAdapter.getItem(i);
                    // A null row is the sentinel that requestData appends after the real rows;
                    // choosing it means keeping only the secondary college, so major and class are
                    // cleared.
                    if (model != null) {
                        String majorCode = model.getOrganizationCode();
                        // The comparison is with the major read from the activity when this screen
                        // was set up; a different major clears the stored class, which belonged to
                        // the old major.
                        if(!majorCode.equals(TeamMajorFragment.this.majorCode)){
                            ((TeamDepartmentActivity) getActivity()).setClassCode("");
                            ((TeamDepartmentActivity) getActivity()).setClassName("");
                        }
                        ((TeamDepartmentActivity) getActivity()).setMajorCode(majorCode);
                        ((TeamDepartmentActivity) getActivity()).setMajorName(model.getOrganizationName());
                        // The chosen major is already stored on the activity, so the class
                        // fragment needs no arguments.
                        TeamClassFragment classFragment = new TeamClassFragment();
                        startFragment(classFragment);
                    } else {
                        ((TeamDepartmentActivity) getActivity()).setSecondaryCollegeCode(secondaryCollegeCode);
                        ((TeamDepartmentActivity) getActivity()).setSecondaryCollegeName(secondaryCollegeName);
                        ((TeamDepartmentActivity) getActivity()).setMajorCode("");
                        ((TeamDepartmentActivity) getActivity()).setMajorName("");
                        ((TeamDepartmentActivity) getActivity()).setClassCode("");
                        ((TeamDepartmentActivity) getActivity()).setClassName("");
                        ((TeamDepartmentActivity) getActivity()).showSaveHintDialog();
                    }
                }

            }
        });
        // The footer is only added when the fragment is attached, since inflation needs the
        // activity's context.
        if (getActivity() != null) {
            footView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_team_major_foot, null);
            TextView tips_tv = (TextView) footView.findViewById(R.id.tips_tv);
            // The tips string resource is parsed as HTML so any markup in it is rendered in the
            // text view.
            tips_tv.setText(Html.fromHtml(getString(R.string.team_major_tips)));
            tips_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), TeamMajorFeedBackActivity.class));
                }
            });
            lv_list.addFooterView(footView);
        }
    }

    private void initData() {
        // Reads the current selection from the hosting activity; the casts here and elsewhere
        // require the host to be TeamDepartmentActivity.
        secondaryCollegeCode = ((TeamDepartmentActivity) getActivity()).getSecondaryCollegeCode();
        secondaryCollegeName = ((TeamDepartmentActivity) getActivity()).getSecondaryCollegeName();
        majorCode = ((TeamDepartmentActivity) getActivity()).getMajorCode();
        majorName = ((TeamDepartmentActivity) getActivity()).getMajorName();

        setShowMajor();
        ((TeamDepartmentActivity) getActivity()).setShowDepartment();
        requestData();
    }

    /**
     * Re-reads the major from the activity and shows the banner only when its code is non-empty,
     * so an empty code hides it.
     */
    public void setShowMajor() {
        majorCode = ((TeamDepartmentActivity) getActivity()).getMajorCode();
        majorName = ((TeamDepartmentActivity) getActivity()).getMajorName();
        if (!StringUtils.isEmpty(majorCode)) {
            show_major_ll.setVisibility(View.VISIBLE);
            show_major_tv.setText(majorName);
        } else {
            show_major_ll.setVisibility(View.GONE);
        }
    }

    private void requestData() {
        // The college code is re-read before every request, so a reload from the overlay uses
        // whatever college the activity holds at that moment.
        secondaryCollegeCode = ((TeamDepartmentActivity) getActivity()).getSecondaryCollegeCode();
        TeamApiClient.getInstance().findNextOrganizationList(getActivity(),secondaryCollegeCode, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> binding, boolean result) {
                if (result) {
                    FindSecondaryCollegeListBinding collegeListBinding = (FindSecondaryCollegeListBinding) binding;
                    List<HttpDepartmentModel> departmentModels = collegeListBinding.getDisplayData();
                    // The adapter is cleared first because each later call only appends, so a
                    // reload would otherwise repeat rows.
                    departmentAdapter.clearModel();
                    if (departmentModels != null && departmentModels.size() > 0) {
                        departmentAdapter.addModels(departmentModels);
                        departmentAdapter.notifyDataSetChanged();
                    }
                    // The null sentinel is added on every successful response, even an empty one,
                    // so after success the list always has at least one row to tap.
                    departmentAdapter.addModel(null);
                } else {
                    // On failure the adapter keeps its previous rows and the server message is
                    // shown as a toast.
                    ToastUtil.show(getActivity(), binding.getDisplayData().toString());
                }
                resetLoadingView();
            }
        });
    }

    private void resetLoadingView() {
        // Because success always leaves the sentinel row, the empty view appears only when a
        // request failed before any request succeeded.
        if (departmentAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }


}
