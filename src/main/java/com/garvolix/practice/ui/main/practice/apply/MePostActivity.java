/*
 * Shows a list of posts fetched for one user and opens a post's detail screen when a row is
 * tapped. onCreate reads the title and user ID from the Intent, creates the adapter and starts the
 * request, then wires the list view to that adapter. The request callback refills the adapter and
 * switches the LoadingLayout to its content, empty or retry state. The retry view's click handler
 * clears the adapter and calls the same request again.
 */
package com.garvolix.practice.ui.main.practice.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.InternshipPositions.InternshipPositionsApiClient;
import com.garvolix.practice.network.http.InternshipPositions.positions.PositionsBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PostModel;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.apply.adapter.MePostAdapter;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.ArrayList;

public class MePostActivity extends BaseActivity {
    /**
     * Passed unchanged to the positions request; it is whatever the caller put under the "userID"
     * extra, or null if absent.
     */
    private String userID;
    /**
     * String resource for the title bar, read from the Intent before initTitleBar runs.
     */
    private int titleRes;

    private ListView me_post_lv;
    private MePostAdapter mePostAdapter;

    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_post);

        initData();
        initTitleBar();
        initContentView();
    }

    /**
     * Must run before initContentView, which hands mePostAdapter to the list view and would
     * otherwise pass null.
     */
    private void initData() {
        Intent intent = getIntent();
        // Without a "titleRes" extra, the title falls back to R.string.shixi_me_post.
        titleRes = intent.getIntExtra("titleRes", R.string.shixi_me_post);
        userID = intent.getStringExtra("userID");

        mePostAdapter = new MePostAdapter(this);

        // The loading layout is created before the request so that the callback has a layout to
        // switch to the content, empty or retry state.
        initLoadingLayout();
        requestHttpMePost();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_post_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(titleRes).setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MePostActivity.this.finish();
                    }
                })));
    }

    private void initLoadingLayout() {
        // The null check makes this setup run only once per activity instance.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_me_post_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    // Drops the old rows before retrying so a failed or slow reload does not leave
                    // stale posts on screen.
                    mePostAdapter.clearModel();
                    requestHttpMePost();
                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        me_post_lv = (ListView) findViewById(R.id.me_post_lv);
        me_post_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MePostActivity.this, PostDetailActivity.class);
                // The key "oppotunityID" must match the key PostDetailActivity reads from its
                // Intent.
                intent.putExtra("oppotunityID", mePostAdapter.getItem(position).getOppotunityID());
                startActivity(intent);
            }
        });
        me_post_lv.setAdapter(mePostAdapter);
    }

    private void requestHttpMePost(){
        InternshipPositionsApiClient.getInstance().positions(this, userID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> IModelBinding, boolean result) {
                if (result) {
                    PositionsBinding binding = (PositionsBinding) IModelBinding;
                    ArrayList<PostModel> postModels = binding.getDisplayData();

                    // Clearing happens on every successful response, so rows are replaced rather
                    // than appended to rows from an earlier request.
                    mePostAdapter.clearModel();
                    // A null or zero-size list counts as empty; for example, a response with 3
                    // posts fills the list, while one with 0 shows the empty view.
                    if (postModels != null && postModels.size() > 0) {
                        loadingLayout.hideLoading();
                        mePostAdapter.addModels(postModels);
                        loadingLayout.hideLoading();
                    } else {
                        loadingLayout.showEmptyView();
                    }

                    mePostAdapter.notifyDataSetChanged();
                } else {
                    // On failure the retry view is shown; tapping it triggers the reload listener
                    // set in initLoadingLayout.
                    loadingLayout.showClickView();
                }
            }
        });
    }
}
