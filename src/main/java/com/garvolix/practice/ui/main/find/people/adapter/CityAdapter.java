/*
 * Adapter for a city picker list with a pinned header, whose rows are group labels, single cities,
 * or a grid of several cities. Each ViewTypeModel carries the label of its group, which the pinned
 * header shows for whatever row is at the top. Grid rows rebuild their inner adapter on each bind
 * and report taps to OnItemCityClickLitener as the list position plus the cell index.
 */
package com.garvolix.practice.ui.main.find.people.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.district.District;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.views.GridViewForScrollView;
import com.garvolix.practice.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

import java.util.List;

/**
 * 选择城市：字母（或分组名）标题、一行一个城市、一格一个城市（定位/历史/热门）
 */
public class CityAdapter extends DefaultPinnedHeaderAdapter<CityAdapter.ViewTypeModel> {

    /**
     * May be null; taps in grid rows are then ignored.
     */
    private OnItemCityClickLitener onItemCityClickLitener;

    public CityAdapter(Context context) {
        super(context);
    }

    public void setOnItemCityClickLitener(OnItemCityClickLitener onItemCityClickLitener) {
        this.onItemCityClickLitener = onItemCityClickLitener;
    }

    public interface OnItemCityClickLitener {
        void onItemClick(int groupPosition, int childPosition);
    }

    /**
     * The numbers 0 to 2 double as Android view types and must stay below getViewTypeCount, which
     * is the constant count of 3.
     */
    public enum ViewType {
        Letter(0), Text(1), Grid(2);

        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewTypeModel model = getItem(position);
        // Each branch inflates its own layout only when no recycled view is given; getItemViewType
        // keeps recycled views of different kinds apart, so the child views looked up here exist.
        if (model.getViewType() == ViewType.Letter) {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.layout_item_city_letter, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_city_letter)).setText(model.getLetter());
        } else if (model.getViewType() == ViewType.Text) {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.layout_item_base_text, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(model.getDistrict().district_name);
        } else {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.layout_item_base_grid, parent, false);
            }
            GridViewForScrollView gridGV = (GridViewForScrollView) convertView.findViewById(R.id.gv_grid);
            // A fresh inner adapter is built on every bind, so a recycled grid row shows this
            // row's cities, not those of the row it came from.
            DefaultAdapter<District> cityGridAdapter = new DefaultAdapter<District>(getContext()) {
                @Override
                public View getView(int childPosition, View cellView, ViewGroup cellParent) {
                    if (cellView == null) {
                        cellView = getInflater().inflate(R.layout.layout_item_base_title, cellParent, false);
                    }
                    ((TextView) cellView.findViewById(R.id.tv_title)).setText(getItem(childPosition).district_name);
                    return cellView;
                }
            };
            cityGridAdapter.addModels(model.getList());
            gridGV.setAdapter(cityGridAdapter);
            gridGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                    if (onItemCityClickLitener != null) {
                        // position is the outer list row and childPosition the cell, both
                        // zero-based; e.g. the third cell of row 1 reports (1, 2).
                        onItemCityClickLitener.onItemClick(position, childPosition);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public int getPinnedHeaderLayout() {
        return R.layout.layout_item_city_letter;
    }

    /**
     * Reads the letter of the row at position, which need not be a label row; this works because
     * every row model stores its group's label.
     */
    @Override
    public void refreshPinnedHeaderView(View pinnedHeaderView, int position, int alpha) {
        ((TextView) pinnedHeaderView.findViewById(R.id.tv_city_letter)).setText(getItem(position).getLetter());
    }

    /**
     * 一行：标题行只有字母，城市行有城市，格子行有一组城市
     */
    public static class ViewTypeModel {
        private ViewType viewType;
        private String letter;
        private District district;
        private List<District> list;

        /**
         * Every constructor takes a letter, so any row, not only label rows, can feed the pinned
         * header.
         */
        public ViewTypeModel(String letter, ViewType viewType) {
            this.letter = letter;
            this.viewType = viewType;
        }

        public ViewTypeModel(District district, String letter, ViewType viewType) {
            this.district = district;
            this.letter = letter;
            this.viewType = viewType;
        }

        public ViewTypeModel(List<District> list, String letter, ViewType viewType) {
            this.list = list;
            this.letter = letter;
            this.viewType = viewType;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public String getLetter() {
            return letter;
        }

        public District getDistrict() {
            return district;
        }

        public List<District> getList() {
            return list;
        }
    }
}
