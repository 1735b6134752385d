/*
 * Binds the operator grid row of the SchoolShixiAdapter list. On each bind it builds a new
 * SchoolShixiOperatorAdapter from the model's operator list, then shows the items in a single row
 * with one column per item. A tap on an item is forwarded to the listener set with
 * setOnActionShixiListener.
 */
package com.garvolix.practice.ui.main.schoolshixi.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.schoolshixi.adapter.SchoolShixiAdapter;
import com.garvolix.practice.ui.main.schoolshixi.adapter.SchoolShixiOperatorAdapter;
import com.garvolix.practice.views.GridViewForScrollView;

import java.util.List;

public class ShixiOperatorViewItem extends DefaultViewItem<SchoolShixiAdapter.MeSchoolShixiModel> {

    private GridViewForScrollView gv_school_shixi;
    /**
     * Replaced on every bind that has a non-null list. The click listener reads this field when a
     * tap happens, so it resolves positions against the adapter bound most recently.
     */
    private SchoolShixiOperatorAdapter operatorAdapter;
    private SchoolShixiAdapter.OnActionShixiListener onActionShixiListener;

    public void setOnActionShixiListener(SchoolShixiAdapter.OnActionShixiListener onActionShixiListener) {
        this.onActionShixiListener = onActionShixiListener;
    }

    public ShixiOperatorViewItem(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_schoolshixi_operator;
    }

    @Override
    public void onInitLayout(View convertView) {
        gv_school_shixi = (GridViewForScrollView) convertView.findViewById(R.id.gv_school_shixi);
    }

    @Override
    public void onRefreshView(int position, SchoolShixiAdapter.MeSchoolShixiModel model) {
        super.onRefreshView(position, model);
        if (model != null) {
            List<SchoolShixiOperatorAdapter.SchoolShixiOperatorModel> managerTypes = model.getOperatorModels();
            // With a null list, the grid keeps its previous adapter, columns and click listener.
            if (managerTypes != null) {
                operatorAdapter = new SchoolShixiOperatorAdapter(getContext());
                operatorAdapter.clearModel();
                operatorAdapter.addModels(managerTypes);
                gv_school_shixi.setAdapter(operatorAdapter);
                // Setting the column count to the list size places every item in one row; three
                // items give three columns.
                gv_school_shixi.setNumColumns(managerTypes.size());
                gv_school_shixi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onActionShixiListener != null) {
                            // The position reported by the grid indexes directly into the adapter
                            // built above, because that adapter holds exactly the items of
                            // managerTypes.
                            onActionShixiListener.onOperatorSubClick(operatorAdapter.getItem(position));
                        }
                    }
                });
            }
        }
    }

}
