/*
 * Shows one news item fetched from the server, using the id passed in the "newsID" intent extra.
 * onCreate first installs a title bar with a back button, then wraps the content area in a loading
 * overlay, binds the text and web views, and only then sends the request, because the request
 * callback uses both the overlay and the views. On success the title, source, publish time and
 * HTML body are filled in. On failure a toast shows the server message and a reload view appears;
 * tapping it repeats the same request.
 */
package com.garvolix.practice.ui.main.find.search;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.top.TopApiClient;
import com.garvolix.practice.network.http.top.getNewsDetail.NewsDetailResult;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

public class NewsDetailActivity extends BaseActivity {

    private TextView title;
    private TextView publisher;
    private TextView date;
    private WebView content;

    /**
     * Created once in initLoadingView and shared by the reload listener and the request callback,
     * so it must exist before getDetail runs.
     */
    private LoadingLayout loadingLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_layout);

        // Order matters: getDetail's callback dereferences loadingLayout and the bound views, so
        // both init steps have to come before the request.
        initTitleBar();
        initLoadingView();
        initView();
        getDetail();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.textView_notify_title);
        publisher = (TextView) findViewById(R.id.textView_notify_publisher);
        date = (TextView) findViewById(R.id.textView_notify_date);
        content = (WebView) findViewById(R.id.textView_notify_content);
    }


    private void initTitleBar() {
        // The left item only finishes the activity, so back from the title bar simply closes the
        // detail screen.
        replaceFragment(R.id.fl_news_detail_title,
                DefaultTitleBarFragment.newInstance(new Builder()
                                .setTitleRes(R.string.find_search_news)
                                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                                .setLeftOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                })

                )
        );
    }


    private void initLoadingView() {
        // The null guard keeps a second call from wrapping the same layout twice.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.linearLayout_news));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry hides the reload view and re-sends the request with the same news id
                    // taken from the intent.
                    loadingLayout.hideClickView();
                    getDetail();
                }
            });
            // The overlay starts in its loading state, so the content stays covered until the
            // first callback arrives.
            loadingLayout.showLoading();
        }
    }

    private void getDetail() {
        // The id is read fresh from the intent on every call, so a retry asks for the same item; a
        // missing extra is passed through as null.
        TopApiClient.getInstance().getNewsDetail(this, getIntent().getStringExtra("newsID"), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    loadingLayout.hideLoading();

                    // The cast relies on getNewsDetail delivering a NewsDetailResult as display
                    // data on success.
                    NewsDetailResult result = (NewsDetailResult) modelBinding.getDisplayData();
                    NewsDetailResult.NewsDetailResultData news = result.getResult();
                    title.setText(news.getNewsTitle());
                    publisher.setText("来自：" + news.getSource());
                    date.setText(news.getPublishTime());
                    // JavaScript is enabled because the body is HTML from the server and may need
                    // scripts to render.
                    content.getSettings().setJavaScriptEnabled(true);
                    content.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Links tapped inside the body load in this same WebView; returning
                            // true tells the WebView the navigation has been handled here.
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    content.getSettings().setDefaultTextEncodingName("utf-8");
                    // The content is passed as it is with its encoding, so UTF-8 text and any % or #
                    // in it render correctly.
                    content.loadDataWithBaseURL(null, news.getNewsContent(), "text/html", "utf-8", null);

                } else {
                    // The failure text is the display data's toString, and the overlay switches to
                    // the reload view so the user can retry.
                    ToastUtil.show(NewsDetailActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }
}
