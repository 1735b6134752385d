/*
 * Fragment version of the list base class, built on the photo fragment. onInitView sets up the
 * title bar, then the list with its adapter and optional header, then the loading layer, using
 * fragment_listview_layout by default. The defaults pass 0 and false, so the title bar and loading
 * layer stay off unless a subclass calls these methods with other values.
 */
package com.garvolix.practice.ui.base;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.views.loading.LoadingLayout;

/**
 * Fragment基础类（含ListView）
 *
 */
public abstract class ListViewFragment<T> extends PhotoFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    private LoadingLayout loadingLayout;
    private DefaultAdapter<T> baseAdapter;
    private DefaultTitleBarFragment titleBarFragment;
    private FrameLayout titleBarFrameLayout;

    /**
     * 获取加载层
     *
     * @return 加载层
     */
    protected LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    /**
     * 适配器
     *
     * @return 适配器子类
     */
    public abstract DefaultAdapter<T> getAdapter();

    /**
     * 获取标题栏实体
     *
     * @return 标题栏实体
     */
    public DefaultTitleBarFragment getTitleBarFragment() {
        return titleBarFragment;
    }

    /**
     * Empty by default; subclasses load their data here.
     */
    @Override
    protected void onLoadData() {

    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_listview_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar(0, new Builder());
        initContentView();
        initLoadingLayout(false);
    }

    /**
     * 初始化标题栏
     *
     * @param viewID  标题栏ID
     * @param builder 标题栏参数
     */
    public void initTitleBar(int viewID, Builder builder) {
        // The container is added only when the root view is a LinearLayout. The title fragment is
        // still placed under viewID for any non-zero ID and kept in titleBarFragment.
        if (viewID != 0) {
            if (getLayoutView() instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) getLayoutView();
                titleBarFrameLayout = new FrameLayout(getActivity());
                titleBarFrameLayout.setId(viewID);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.title_bar_height));
                titleBarFrameLayout.setLayoutParams(layoutParams);
                linearLayout.addView(titleBarFrameLayout, 0);
            }
            titleBarFragment = DefaultTitleBarFragment.newInstance(builder);
            replaceFragment(viewID, titleBarFragment);
        }
    }

    /**
     * 初始化ListView
     */
    public void initContentView() {
        // Looks up lv_content inside getLayoutView, so this needs the fragment's layout view to
        // exist already.
        listView = (ListView) getLayoutView().findViewById(R.id.lv_content);
        listView.setOnItemClickListener(this);

        // A null adapter means neither the header nor an adapter is set; a header is always added
        // before setAdapter.
        baseAdapter = getAdapter();
        if (baseAdapter != null) {
            View headerVew = getHeaderView();
            if (headerVew != null) {
                listView.addHeaderView(headerVew);
            }
            listView.setAdapter(baseAdapter);
        }
    }

    /**
     * 初始化加载层
     *
     * @param isShowLoadingLayout 否显示加载视图
     */
    protected void initLoadingLayout(boolean isShowLoadingLayout) {
        // Creates and shows the layer over ll_content at most once; false never creates or removes
        // it.
        if (isShowLoadingLayout && loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.showLoading();
        }
    }

    /**
     * 列表头部view
     *
     * @return 头部视图
     */
    protected View getHeaderView() {
        return null;
    }

    /** 隐藏标题 **/
    protected void hideTitleBar() {
        // Has no effect unless a LinearLayout root let initTitleBar create the container.
        if (titleBarFrameLayout != null) {
            titleBarFrameLayout.setVisibility(View.GONE);
        }
    }

    /** 显示标题 **/
    protected void showTitleBar() {
        if (titleBarFrameLayout != null) {
            titleBarFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {

    }
}
