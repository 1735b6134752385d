/*
 * Renders a combined results page from a TopFoundResultData: a strip of matching users, then a
 * topic list and a news list, each under a header that shows the keyword highlighted. setSearchKey
 * and setResult must be called before the view is created, since onInitView builds all three
 * sections at once straight from result. The lists sit inside a larger layout, so each ListView's
 * height is fixed to its item count times one measured row height. The user grid gets a fifth of
 * the screen width per user and one column per user, which lays the users out in a single row.
 */
package com.garvolix.practice.ui.main.find.search;

import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.network.http.base.TopicModel;
import com.garvolix.practice.network.http.top.found.TopFoundResult;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.main.find.search.adapter.SearchAllNewsAdapter;
import com.garvolix.practice.ui.main.find.search.adapter.SearchAllTopicAdapter;
import com.garvolix.practice.ui.main.find.search.adapter.SearchResultMasterAdapter;

import java.util.List;

public class SearchResultAllFragment extends BaseFragment {

    private GridView gridView;

    private SearchResultMasterAdapter masterAdapter;


    private TextView topicTitle;
    private TextView topicMore;
    private ListView topicListView;

    private TextView newsTitle;
    private TextView newsMore;
    private ListView newsListView;


    private String searchKey;
    /**
     * Must be non-null by the time onInitView runs; every init method reads one of its lists
     * directly.
     */
    private TopFoundResult.TopFoundResultData result;

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setResult(TopFoundResult.TopFoundResultData result) {
        this.result = result;
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_find_search_result_all_layout;
    }

    @Override
    public void onInitView(View v) {
        gridView = (GridView) v.findViewById(R.id.gridView_masters);

        topicTitle = (TextView) v.findViewById(R.id.textView_search_result_all_topic_title);
        topicMore = (TextView) v.findViewById(R.id.textView_search_result_all_topic_more);

        newsTitle = (TextView) v.findViewById(R.id.textView_search_result_all_news_title);
        newsMore = (TextView) v.findViewById(R.id.textView_search_result_all_news_more);

        topicListView = (ListView) v.findViewById(R.id.listView_search_topic);
        newsListView = (ListView) v.findViewById(R.id.listView_search_news);

        // Each section reads its own list from result, so the three calls are independent of one
        // another.
        initMaster();
        initTopic();
        initNews();
    }

    private void initNews() {
        // Html.fromHtml turns the non-breaking spaces and the font tag into a styled span, so the
        // keyword appears coloured between padding spaces.
        newsTitle.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "<font color='#ec6c00'>" + searchKey + "</font>"
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;相关资讯"));

        // The "more" link has a click listener with an empty body, so tapping it does nothing.
        newsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        SearchAllNewsAdapter adapter = new SearchAllNewsAdapter(getActivity());

        List<NewsModel> news = result.getNewsList().getContent();
        ViewGroup.LayoutParams params = newsListView.getLayoutParams();
        // Inflated with no parent and then measured with no constraints, so the row reports its
        // natural height.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_find_search_result_all_news, null);
        MeasureView(itemView);
        // For example, three news items with an 80px row give a 240px list; an empty list gives
        // height 0 and the section collapses.
        params.height = news.size() * itemView.getMeasuredHeight();
        newsListView.setLayoutParams(params);
        adapter.addModels(news);
        newsListView.setAdapter(adapter);
    }

    private void initTopic() {

        topicTitle.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
                + "<font color='#ec6c00'>" + searchKey + "</font>"
                + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;相关话题"));

        topicMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        List<TopicModel> topics = result.getTopicList().getContent();

        ViewGroup.LayoutParams params = topicListView.getLayoutParams();

        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_find_search_result_news, null);

        MeasureView(itemView);

        // Same sizing rule as the news list: topic count times the measured height of one sample
        // row.
        params.height = topics.size() * itemView.getMeasuredHeight();

        topicListView.setLayoutParams(params);

        SearchAllTopicAdapter adapter = new SearchAllTopicAdapter(getActivity());
        adapter.addModels(topics);
        topicListView.setAdapter(adapter);
    }

    private void initMaster() {
        List<HttpUserModel> masters = result.getUserList().getContent();
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The integer division happens first: on a 1080px screen each user gets 216px, so four
        // users make the grid 864px wide.
        params.width = dm.widthPixels / 5 * masters.size();
        gridView.setLayoutParams(params);
        // One column per user keeps all users in a single row whose width matches the value set
        // above.
        gridView.setNumColumns(masters.size());

        masterAdapter = new SearchResultMasterAdapter(getActivity(), 1, masters);
        gridView.setAdapter(masterAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.getCount();
            }
        });

    }


    /**
     * Asks the view for its size with UNSPECIFIED in both directions, so getMeasuredHeight
     * afterwards returns the height its content wants; the callers read that height as one row's
     * height.
     */
    public static void MeasureView(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
    }
}
