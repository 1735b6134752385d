/*
 * Shows a web page whose URL and title arrive as intent extras under KEY_URL and KEY_TITLE, under
 * a title bar whose back button finishes the activity. The WebChromeClient posts each page-load
 * progress value to a Handler. The Handler updates a horizontal bar and a spinner, and hides both
 * at 100. The back key steps through the WebView's history before leaving the activity.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;

public class JobResumeShowActivity extends BaseActivity {

    /**
     * Callers put the page address and title bar text into the starting intent under these keys.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private WebView mWV;
    private ProgressBar pb_h_show;
    private ProgressBar mPgbS;

    /**
     * The handler is created in initData and must exist before setWebView starts loading, because
     * progress callbacks send messages to it.
     */
    private Handler mHandler;

    private String mParamUrl;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_resume_show);

        initTitleBar();
        onInitView();
    }

    private void onInitView() {
        initTitleBar();
        // initData runs before setWebView so that mHandler is already set when the first
        // onProgressChanged arrives.
        initData();
        setWebView();
    }

    private void initTitleBar() {
        Intent intent = getIntent();
        mParamUrl = intent.getStringExtra(KEY_URL);
        title = intent.getStringExtra(KEY_TITLE);
        replaceFragment(R.id.fl_job_resume_show_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleText(title)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })));
    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        pb_h_show = (ProgressBar) findViewById(R.id.pb_h_show);
        mPgbS = (ProgressBar) findViewById(R.id.net_pgb_s);
        // arg1 carries the load progress. At 100 both bars are hidden. Any other value sets the
        // bar and shows both; for example, 40 shows the bar at 40 with the spinner visible.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int pgd = msg.arg1;
                if(pgd == 100){
                    pb_h_show.setVisibility(View.GONE);
                    mPgbS.setVisibility(View.GONE);
                }else {
                    pb_h_show.setProgress(pgd);
                    pb_h_show.setVisibility(View.VISIBLE);
                    mPgbS.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        mWV = (WebView) findViewById(R.id.net_webview);
        //支持JavaScript
        mWV.getSettings().setJavaScriptEnabled(true);
        //支持缩放
        mWV.getSettings().setSupportZoom(true);
        //显示放大缩小按钮
        mWV.getSettings().setBuiltInZoomControls(true);
        mWV.setBackgroundColor(0);
        mWV.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // With a plain WebViewClient set, links open inside this WebView instead of being handed
        // to another app.
        mWV.setWebViewClient(new WebViewClient());
        mWV.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Progress is passed through the handler, not applied to the views directly inside
                // this callback.
                Message m = new Message();
                m.arg1 = newProgress;
                mHandler.sendMessage(m);
                super.onProgressChanged(view, newProgress);
            }
        });
        mWV.loadUrl(mParamUrl);
    }

    // 按返回键时，返回上一个网页
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the page has history, back goes to the previous page and the key is consumed.
        // Otherwise the default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWV.canGoBack()) {
            mWV.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
