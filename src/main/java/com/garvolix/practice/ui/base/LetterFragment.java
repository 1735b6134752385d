/*
 * Base fragment that shows an alphabetical list with pinned headers, a side letter bar and a
 * loading layer, all built from fragment_letter_layout. onInitView runs the setup in a fixed
 * order: title bar, search bar, list and adapter, letter bar, then the loading layer around the
 * content view. The defaults here pass 0 or null, which leaves out the title and search bars.
 * Subclasses supply the adapter and can call the init methods again with real IDs and listeners.
 */
package com.garvolix.practice.ui.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.letter.LetterView;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.views.pinnedheaderview.PinnedHeaderListView;
import com.garvolix.practice.views.search.SearchView;

/**
 * 带字母列表Fragment
 *
 * @param <T>
 */
public abstract class LetterFragment<T> extends AnimationFragment implements AdapterView.OnItemClickListener {

    /**
     * Pinned-header list found under R.id.lv_city; it stays null until initContentView runs inside
     * onInitView.
     */
    private PinnedHeaderListView letterLV;//字母列表
    private LoadingLayout loadingLayout;
    /**
     * Adapter taken once from getAdapter during initContentView; when it is null, no adapter is
     * set on the list.
     */
    private DefaultAdapter<T> baseAdapter;
    /**
     * Container at index 0 of the root LinearLayout that hosts the title bar fragment; it is only
     * created when a non-zero view ID is passed.
     */
    private FrameLayout titleBarFrameLayout;

    /** 获取字母列表ListView **/
    public PinnedHeaderListView getLetterLV() {
        return letterLV;
    }

    /**
     * 获取适配器
     * @return 适配器
     */
    public abstract DefaultAdapter<T> getAdapter();

    /**
     * Empty by default; subclasses load their data here.
     */
    @Override
    protected void onLoadData() {

    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_letter_layout;
    }

    @Override
    public void onInitView(View view) {
        // With viewID 0 neither the container nor the title fragment is created, so the default
        // screen has no title bar.
        initTitleBar(0, new Builder());
        initSearchBar(null, null);
        initContentView();
        initLetterView(null);
        initLoadingView(null, null);
    }

    /**
     * Adds a container of title_bar_height at the top of the root LinearLayout, then places a
     * DefaultTitleBarFragment built from builder under viewID. The container needs an attached
     * activity and a LinearLayout root. The fragment replace still runs for any non-zero ID, so
     * the ID must exist in the layout if the container was not made.
     */
    public void initTitleBar(int viewID, Builder builder) {
        if (getActivity() != null && getLayoutView() instanceof LinearLayout && viewID != 0) {
            LinearLayout linearLayout = (LinearLayout) getLayoutView();
            titleBarFrameLayout = new FrameLayout(getActivity());
            titleBarFrameLayout.setId(viewID);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height));
            titleBarFrameLayout.setLayoutParams(layoutParams);
            linearLayout.addView(titleBarFrameLayout, 0);
        }
        if (viewID != 0) {
            replaceFragment(viewID, DefaultTitleBarFragment.newInstance(builder));
        }
    }

    /**
     * 初始化搜索框
     *
     * @param onSearchListener      搜索监听事件
     * @param onTextChageedListener 文本监听事件
     */
    protected void initSearchBar(SearchView.OnSearchListener onSearchListener, SearchView.OnTextChageedListener onTextChageedListener) {
        // Nothing is added unless the root is a LinearLayout and a search listener is given; the
        // text listener may be null.
        if (getLayoutView() instanceof LinearLayout && onSearchListener != null) {
            LinearLayout linearLayout = (LinearLayout) getLayoutView();
            SearchView searchSV = new SearchView(getActivity());
            searchSV.setOnSearchListener(onSearchListener);
            searchSV.setOnTextChageedListener(onTextChageedListener);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            searchSV.setLayoutParams(layoutParams);

            // The search view goes right below the title bar. With two children (title container
            // plus content) it lands at index 1, and with one child it becomes the first child.
            // Any other child count leaves it out.
            if (linearLayout.getChildCount() == 2) {
                linearLayout.addView(searchSV, 1);
            } else if (linearLayout.getChildCount() == 1) {
                linearLayout.addView(searchSV, 0);
            }

        }
    }

    /**
     * 初始化listVIew
     */
    private void initContentView() {
        // The view with lv_city must be a PinnedHeaderListView, or the cast fails.
        letterLV = (PinnedHeaderListView) findViewById(R.id.lv_city);
        letterLV.setOnItemClickListener(this);

        baseAdapter = getAdapter();
        if (baseAdapter != null) {
            letterLV.setAdapter(baseAdapter);
        }
    }

    /**
     * 字母条
     *
     * @param onLetterChangeListener 字母改变监听事件
     */
    protected void initLetterView(final OnLetterChangeListener onLetterChangeListener) {
        // Each letter change on the bar first shows the letter as a toast, then passes it to the
        // optional listener.
        LetterView letterView = (LetterView) findViewById(R.id.lv_letter);
        letterView.setOnTouchLetterChangeListener(new LetterView.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(LetterView.LetterType letterType) {
                ToastUtil.showLetter(getActivity(), letterType.getValue());
                if (onLetterChangeListener != null) {
                    onLetterChangeListener.onLetterChange(letterType);
                }
            }
        });
    }

    /**
     * 初始化加载
     *
     * @param onReloadClickListener 重新加载监听事件
     * @param onEmptyClickListener  空数据监听事件
     */
    protected void initLoadingView(View.OnClickListener onReloadClickListener, View.OnClickListener onEmptyClickListener) {
        // Wraps the ll_content view so loading, reload and empty states can cover it; the
        // listeners are passed through as given, null included. It starts in the loading state
        // until a subclass changes it through getLoadingLayout.
        loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
        loadingLayout.setReloadOnClickViewListener(onReloadClickListener);
        loadingLayout.setEmptyOnClickViewListener(onEmptyClickListener);
        loadingLayout.showLoading();
    }

    /**
     * 获取加载层
     *
     * @return 加载层
     */
    protected LoadingLayout getLoadingLayout() {
        return loadingLayout;
    }

    /**
     * 字母栏改变监听事件
     */
    public interface OnLetterChangeListener {
        /**
         * Receives the touched letter after its toast has been shown.
         */
        void onLetterChange(LetterView.LetterType letterType);
    }

}
