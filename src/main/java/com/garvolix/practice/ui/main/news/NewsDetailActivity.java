/*
 * Shows one news item whose id arrives as the "newsID" intent extra. onCreate builds the title
 * bar, wraps the content area in a loading layout that starts showing its spinner, binds the
 * views, then requests the detail. When the user config holds a non-empty key, it also sends a
 * statistics call for the same id. On success the loading layer is hidden and the title, source,
 * time and HTML body fill the views. On failure a toast shows the message and a reload view
 * appears whose click repeats the request.
 */
package com.garvolix.practice.ui.main.news;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.network.http.top.TopApiClient;
import com.garvolix.practice.network.http.top.getNewsDetail.NewsDetailResult;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

public class NewsDetailActivity extends BaseActivity {

    // 新闻标题
    private TextView title;

    // 来源
    private TextView publisher;

    // 发布时间
    private TextView date;

    // 内容
    private WebView content;

    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the init methods that follow look up views by id
        // in it.
        setContentView(R.layout.activity_news_detail_layout);
        initTitleBar();
        initLoadingView();
        initView();
        // getDetail comes after initLoadingView and initView because its callback writes to
        // loadingLayout and the text views, which those calls assign.
        getDetail();
        String key = UserConfig.getInstance(this).getKey();
        // When StringUtils reports the stored key as empty, no statistics request is made; the
        // detail request above is sent either way.
        if (!StringUtils.isEmpty(key)) {
            statistics();
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.textView_notify_title);
        publisher = (TextView) findViewById(R.id.textView_notify_publisher);
        date = (TextView) findViewById(R.id.textView_notify_date);
        content = (WebView) findViewById(R.id.textView_notify_content);
        content.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // 意图是通过触发长按动作使复制的UI弹出
                emulateShiftHeld(content);
                // Returning false leaves the long click unconsumed, so the WebView's own
                // long-press handling still runs after the synthetic Shift event.
                return false;
            }
        });
    }

    /**
     * Simulate long selection of text.
     */
    private void emulateShiftHeld(KeyEvent.Callback view) {
        try {
            // Builds a left-Shift key-down with zero down and event times, zero repeat count and
            // no meta state.
            KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
            // The event goes straight to the view's KeyEvent.Callback and does not pass through
            // the activity's key dispatch.
            shiftPressEvent.dispatch(view);

        } catch (Exception e) {

        }
    }

    /**
     * titleBar
     */
    private void initTitleBar() {
        // The left back arrow finishes this activity, returning to whatever screen started it.
        replaceFragment(R.id.fl_news_detail_title, DefaultTitleBarFragment
                .newInstance(new Builder()
                        .setTitleRes(R.string.find_search_news)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setLeftOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })));
    }

    /**
     * 初始化加载页面
     */
    private void initLoadingView() {
        if (loadingLayout == null) {
            // The reload listener hides the click view and calls getDetail again, so a failed load
            // can be retried without recreating the activity.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.linearLayout_news));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    getDetail();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 加载统计
     */
    private void statistics() {
        String userId = "";
        String newId = getIntent().getStringExtra("newsID");
        // Sends an empty user id, the news id from the intent and the fixed code "4". The callback
        // ignores the outcome, so a failed statistics call has no visible effect.
        ImApiClient.getInstance().statistics(this, userId, newId, "4", new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
            }
        });
    }

    /**
     * 获得新闻详情
     */
    private void getDetail() {
        String newsId = getIntent().getStringExtra("newsID");
        TopApiClient.getInstance().getNewsDetail(this, newsId, new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    loadingLayout.hideLoading();
                    // The display data is cast to NewsDetailResult, and the fields shown come from
                    // its inner result object.
                    NewsDetailResult result = (NewsDetailResult) modelBinding.getDisplayData();
                    NewsDetailResult.NewsDetailResultData data = result.getResult();
                    title.setText(data.getNewsTitle());
                    publisher.setText("来自：" + data.getSource());
                    date.setText(data.getPublishTime());
                    content.getSettings().setJavaScriptEnabled(true);

                    content.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
                            view.loadUrl(url);
                            // 返回true表示由本WebView自行处理该url
                            return true;
                        }
                    });

                    // 加载新闻内容
                    content.getSettings().setDefaultTextEncodingName("utf-8");
                    // Loads the body string as HTML with null base and history URLs, decoded as
                    // UTF-8, the same encoding set as the default just above.
                    content.loadDataWithBaseURL(null, data.getNewsContent(), "text/html", "utf-8", null);
                } else {
                    ToastUtil.show(NewsDetailActivity.this, modelBinding.getDisplayData()
                            .toString());
                    // Leaves the reload view visible; its listener from initLoadingView hides it
                    // and retries.
                    loadingLayout.showClickView();
                }

            }
        });
    }
}
