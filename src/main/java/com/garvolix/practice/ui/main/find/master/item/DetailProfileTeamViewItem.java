/*
 * Draws the Team row of the profile list: a title plus a nested list of teams rendered by
 * TeamImageAdapter. HisProfileAdapter injects the OnPhotoListener each time it binds this row, and
 * tapping a team entry calls onClickTeam with the matching TeamChatModel.
 */
package com.garvolix.practice.ui.main.find.master.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter.HisProfileModel;
import com.garvolix.practice.ui.main.find.master.adapter.HisProfileAdapter.OnPhotoListener;
import com.garvolix.practice.ui.main.find.master.adapter.TeamImageAdapter;
import com.garvolix.practice.views.listview.ListViewForScrollView;

public class DetailProfileTeamViewItem extends DefaultViewItem<HisProfileModel> {


    private TextView titleTV;
    private ListViewForScrollView imageGV;
    private TeamImageAdapter imageAdapter;


    private OnPhotoListener onPhotoListener;

    public void setOnPhotoListener(OnPhotoListener onPhotoListener){
        this.onPhotoListener = onPhotoListener;
    }
    public DetailProfileTeamViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_ta_profile_team;
    }

    @Override
    public void onInitLayout(View view) {
        titleTV = (TextView) view.findViewById(R.id.tv_title);
        imageGV = (ListViewForScrollView) view.findViewById(R.id.gv_image);
        // The listener field is read at click time, so a listener set after layout init still
        // applies. With none set, the tap does nothing.
        imageGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onPhotoListener != null){
                    // The position indexes the model's own team list. This matches because
                    // onRefreshView fills the nested adapter from that same list in the same
                    // order.
                    onPhotoListener.onClickTeam(getModel().getTeamList().get(position));
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, HisProfileModel model) {
        super.onRefreshView(position, model);
        if (model != null) {

            // Zero means no title resource, and the title text is left as it was.
            if (model.getTitleRes() != 0) {
                titleTV.setText(model.getTitleRes());
            }

            if(model.getTeamList()!= null){
                // The nested adapter is created once per item and refilled on each bind; clearing
                // it first stops a rebound row from showing the previous model's teams. When
                // teamList is null, the nested list is left unchanged.
                if (imageAdapter == null){
                    imageAdapter = new TeamImageAdapter(getContext());
                }
                imageAdapter.clearModel();
                imageAdapter.addModels(model.getTeamList());
                imageGV.setAdapter(imageAdapter);
            }

        }

    }

}
