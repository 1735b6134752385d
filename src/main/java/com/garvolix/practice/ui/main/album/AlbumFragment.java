/*
 * Shows the stored album in a grid. onInitView puts a title bar in place and attaches an empty
 * AlbumAdapter to the grid. onLoadData then wraps that grid in a loading layout, queries every row
 * of the album table asynchronously, and on success hides the loading state and hands the rows to
 * the adapter. onLoadData relies on onInitView having already set albumGV and albumAdapter.
 */
package com.garvolix.practice.ui.main.album;

import android.view.View;
import android.widget.GridView;

import com.garvolix.libs.db.UIListener;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.album.AlbumModel;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.List;

public class AlbumFragment extends AnimationFragment {

    private GridView albumGV;

    private AlbumAdapter albumAdapter;

    private LoadingLayout loadingLayout;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_album_layout;
    }

    @Override
    public void onInitView(View v) {

        replaceFragment(R.id.fl_album_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.me_album_text).setLeftItemLeftImageRes(R.drawable.icon_back_white)));

        albumGV = (GridView) v.findViewById(R.id.gv_album);
        albumAdapter = new AlbumAdapter(getActivity());
        albumGV.setAdapter(albumAdapter);
    }

    @Override
    protected void onLoadData() {
        // Wrapping uses the grid set in onInitView, so that method must have run first.
        loadingLayout = LoadingLayout.wrap(albumGV);
        loadingLayout.showLoading();
        TableFactory.getInstance().getAlbumTable(getActivity()).asyncQueryByAll(new UIListener<List<AlbumModel>>() {

            @Override
            public void onSuccess(List<AlbumModel> result) {
                // Loading is hidden before the null check, so the spinner goes away even when the
                // query returns null.
                loadingLayout.hideLoading();
                if (result != null) {
                    // The rows are handed to the existing adapter and the grid is told to redraw.
                    albumAdapter.addModels(result);
                    albumAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
