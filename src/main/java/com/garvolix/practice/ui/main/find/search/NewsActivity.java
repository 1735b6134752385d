/*
 * Hosts a NewsTabFragment in the news content container and has no other logic beyond setting its
 * layout.
 */
package com.garvolix.practice.ui.main.find.search;

import android.os.Bundle;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.news.NewsTabFragment;

/**
 * 资讯：按类型分页的资讯列表
 */
public class NewsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_layout);
        replaceFragment(R.id.fl_news_content, new NewsTabFragment());
    }
}
