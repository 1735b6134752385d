/*
 * Shows the schools of one province grouped under letter headers, with a letter bar that jumps to
 * each group. The province name arrives in the fragment arguments, and the schools are fetched
 * from the server and sorted by the first letter Cn2Spell gives for each college name. The sorted
 * schools become header and school rows, and each header's position is kept in letterMap for the
 * letter bar. Picking a school stores it as JSON in PreferenceConfig and finishes the host
 * activity.
 */
package com.garvolix.practice.ui.login;

import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.garvolix.practice.R;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.network.http.im.getHot.GetCollegeHotBinding;
import com.garvolix.practice.ui.base.LetterFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.login.adapter.SelectSchoolLetterAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.utils.Cn2Spell;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.letter.LetterView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SelectSchoolLetterFragment extends LetterFragment<SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel> {

    private SelectSchoolLetterAdapter schoolLetterAdapter;
    /**
     * The list is reused across loads and cleared in initDBFriendData before it is rebuilt.
     */
    private List<SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel> letterModels;
    /**
     * Maps each letter to the adapter position of its header row. Entries are overwritten on a
     * reload, never removed.
     */
    private HashMap<String, Integer> letterMap = new HashMap<>();
    private String provinceName;

    @Override
    protected void onLoadData() {
        initData();
    }

    private void initData() {
        // Reads the key put by LoginSelectSchoolActivity.startSelectCollegeFragment, so the
        // arguments must be set before loading starts.
        provinceName = getArguments().getString("provinceName");
        letterModels = new ArrayList<>();
        requestHttpSchoolProvince();
    }


    /**
     * 初始化请求的学校数据数据
     *
     * @param result
     */
    private void initDBFriendData(List<SchoolHttpModel> result) {
        // Relies on getAdapter having assigned schoolLetterAdapter. The input must already be
        // sorted by letter, or a letter would get more than one header.
        schoolLetterAdapter.clearModel();
        letterModels.clear();
        for (int i = 0; i < result.size(); i++) {
            SchoolHttpModel schoolHttpModel = result.get(i);
            String letter = Cn2Spell.converterToFirst1(schoolHttpModel.getCollegeName());
            // The first school always gets a header for its own letter.
            if (i == 0) { // 第一个
                letterModels.add(new SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel(SelectSchoolLetterAdapter.ViewType.Letter, schoolHttpModel, letter));
            }
            letterModels.add(new SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel(SelectSchoolLetterAdapter.ViewType.School, schoolHttpModel, letter));
            if (i + 1 < result.size()) {
                SchoolHttpModel schoolHttpModelNext = result.get(i + 1);
                String nextLetter = Cn2Spell.converterToFirst1(schoolHttpModelNext.getCollegeName());
                // A header for the next school is added when its letter differs, so sorted letters
                // B, B, C yield the rows Letter B, school, school, Letter C, school.
                if (letter.compareTo(nextLetter) != 0) { // 不相等
                    letterModels.add(new SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel(SelectSchoolLetterAdapter.ViewType.Letter, schoolHttpModelNext, nextLetter));
                }
            }
        }
        schoolLetterAdapter.addModels(letterModels);
        schoolLetterAdapter.notifyDataSetChanged();
        initLetterPosition(letterModels);
    }

    /**
     * 根据 适配器中，对应字母 第一次出现的位置，对letterMap 定位
     *
     * @param friendLetterModels
     */
    private void initLetterPosition(List<SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel> friendLetterModels) {
        if (friendLetterModels == null) {
            return;
        }
        for (int i = 0; i < friendLetterModels.size(); i++) {
            final SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel model = friendLetterModels.get(i);
            if (model.getViewType() == SelectSchoolLetterAdapter.ViewType.Letter) {
                // The indexes match adapter positions because this same list was just added to a
                // cleared adapter; for the example above letterMap becomes B to 0 and C to 3.
                letterMap.put(model.getLetter(), i);
            }
        }
    }


    @Override
    public void initTitleBar(int viewID, Builder builder) {
        // The passed-in id and builder are ignored in favour of a fixed container and a builder
        // with back icon and title.
        super.initTitleBar(
                R.id.fl_me_contact,
                new Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setTitleRes(R.string.shixi_select_school_text)
        );
    }

    @Override
    protected void initLetterView(OnLetterChangeListener onLetterChangeListener) {
        // The listener given by the caller is ignored, and one backed by letterMap is installed
        // instead.
        super.initLetterView(new OnLetterChangeListener() {
            @Override
            public void onLetterChange(LetterView.LetterType letterType) {
                // A letter with no schools has no entry, so tapping it leaves the list where it
                // is.
                Integer integer = letterMap.get(letterType.getValue());
                if (integer != null) {
                    // Scrolls so that the letter's header sits at the very top of the list.
                    getLetterLV().setSelectionFromTop(integer, 0);
                }
            }
        });
    }

    @Override
    protected void initLoadingView(View.OnClickListener onReloadClickListener, View.OnClickListener onEmptyClickViewListener) {
        // With null listeners, the loading layout's reload and empty views get no click actions
        // from this fragment.
        super.initLoadingView(null, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel item = schoolLetterAdapter.getItem(position);
        // Header rows carry a school model too, but only School rows are picked.
        if (item.getViewType() == SelectSchoolLetterAdapter.ViewType.School) {
            // A tap can come while the fragment is detached, and getActivity would then be null.
            if (isAdded() && getActivity() != null) {
                try {
                    Gson gson = new Gson();
                    String school_http_json = gson.toJson(item.getSchoolHttpModel());
                    System.out.println("选择学校" + school_http_json);
                    PreferenceConfig preferenceConfig = PreferenceConfig.getInstance(getActivity());
                    preferenceConfig.setSchoolHttpModel(school_http_json);
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public DefaultAdapter<SelectSchoolLetterAdapter.SelectSchoolLetterAdapterModel> getAdapter() {
        // The adapter created here is kept in a field so the loading and click code can fill and
        // read it.
        schoolLetterAdapter = new SelectSchoolLetterAdapter(getActivity());
        return schoolLetterAdapter;
    }

    /**
     * 请求 学校列表
     */

    private void requestHttpSchoolProvince() {
        // No request is made while the fragment is detached, since the call needs a context.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        ImApiClient.getInstance().searchCollegeByProvince(getActivity(), provinceName,
                new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding,
                                         boolean isSuccess) {
                        if (isSuccess) {
                            GetCollegeHotBinding getCollegeUrlBinding = (GetCollegeHotBinding) modelBinding;
                            List<SchoolHttpModel> schoolHttpModels = getCollegeUrlBinding.getDisplayData();
                            if (schoolHttpModels == null || schoolHttpModels.size() == 0) {
                                getLoadingLayout().showEmptyView();
                                return;
                            }

                            // Collections.sort is stable, so schools sharing a first letter keep
                            // the order the server returned them in.
                            Collections.sort(schoolHttpModels, new Comparator<SchoolHttpModel>() {
                                @Override
                                public int compare(SchoolHttpModel lhs, SchoolHttpModel rhs) {
                                    return Cn2Spell.converterToFirst1(lhs.getCollegeName()).compareTo(Cn2Spell.converterToFirst1(rhs.getCollegeName()));
                                }
                            });
                            initDBFriendData(schoolHttpModels);
                            getLoadingLayout().hideLoading();
                        } else {
                            getLoadingLayout().showClickView();
                            try {
                                // Shows the reply's display data when it is a String, and
                                // otherwise a fixed failure message; any exception from building
                                // the toast is printed and ignored.
                                ToastUtil.show(getActivity(), modelBinding.getDisplayData() != null && modelBinding.getDisplayData() instanceof String ? modelBinding.getDisplayData().toString() : "数据加载失败");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
