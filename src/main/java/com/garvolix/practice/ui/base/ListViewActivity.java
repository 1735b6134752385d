/*
 * Base activity with one ListView, an optional header view, title bar and loading layer; it
 * extends the photo activity, so subclasses also get photo results. onCreate sets the layout from
 * onCreateLayout, then runs onInitView and finally onLoadData, so the list and adapter exist
 * before loading starts. The defaults pass 0 to initTitleBar and false to initLoadingLayout, which
 * leaves both off until a subclass calls them with other values.
 */
package com.garvolix.practice.ui.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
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
 * Activity基础类（含ListView）
 *
 */
public abstract class ListViewActivity<T> extends PhotoActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private LoadingLayout loadingLayout;
    private DefaultAdapter<T> baseAdapter;
    /**
     * Title fragment made by initTitleBar; null when no non-zero ID was passed.
     */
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
     * The order matters here: the content view must be set before findViewById in initContentView,
     * and onLoadData runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    /**
     * 获取标题栏实体
     *
     * @return 标题栏实体
     */
    public DefaultTitleBarFragment getTitleBarFragment() {
        return titleBarFragment;
    }

    /**
     * Empty by default; subclasses start loading their data here.
     */
    protected void onLoadData() {
    }

    /**
     * Activity布局ID
     *
     * @return 布局ID
     */
    protected int onCreateLayout() {
        return R.layout.activity_listview_layout;
    }

    /**
     * 初始化View
     */
    private void onInitView() {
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
        // For a non-zero ID, this inflates a fresh copy of the onCreateLayout layout and puts a
        // title_bar_height container with viewID at its top. It then replaces viewID with a new
        // DefaultTitleBarFragment, which it keeps in titleBarFragment.
        if (viewID != 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // The root of the layout from onCreateLayout must be a LinearLayout, or the cast
            // fails.
            LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(onCreateLayout(), null);
            titleBarFrameLayout = new FrameLayout(this);
            titleBarFrameLayout.setId(viewID);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height));
            titleBarFrameLayout.setLayoutParams(layoutParams);
            linearLayout.addView(titleBarFrameLayout, 0);
            titleBarFragment = DefaultTitleBarFragment.newInstance(builder);
            replaceFragment(viewID, titleBarFragment);
        }
    }

    /**
     * 初始化ListView
     */
    public void initContentView() {
        listView = (ListView) findViewById(R.id.lv_content);
        listView.setOnItemClickListener(this);

        // A null adapter means neither the header nor an adapter is set.
        baseAdapter = getAdapter();
        if (baseAdapter != null) {
            View headerVew = getHeaderView();
            // The header is added before setAdapter, so the list wraps the adapter together with
            // its header.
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
        // Creates the layer at most once. A later call with true does nothing once it exists, and
        // false never creates or removes it.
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
        // Returning null means the list gets no header.
        return null;
    }

    /** 隐藏标题 **/
    protected void hideTitleBar() {
        // Only has an effect after initTitleBar with a non-zero ID has created the container.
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

    /**
     * 适配器
     *
     * @return 适配器子类
     */
    public abstract DefaultAdapter<T> getAdapter();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {

    }
}
