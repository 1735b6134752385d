/*
 * Binds operator entries (an icon, a name and an optional red dot) to rows of one layout, reusing
 * recycled views through a ViewHolder. SchoolShixiManagerType pairs a drawable with a string
 * resource for each kind of entry, and SchoolShixiOperatorModel carries the same two ids plus the
 * red-dot flag. getView reads only the model, so entries can be built from the enum's getters or
 * from any resource pair.
 */
package com.garvolix.practice.ui.main.schoolshixi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;

public class SchoolShixiOperatorAdapter extends DefaultAdapter<SchoolShixiOperatorAdapter.SchoolShixiOperatorModel> {


    public enum SchoolShixiManagerType {
        /**
         * Each constant holds a drawable id and a string id.
         */
        Wait(R.drawable.schoolshixi_wait_img, R.string.schoolshixi_wait_text),
        Sign(R.drawable.schoolshixi_sign_img, R.string.schoolshixi_sign_text),
        Member(R.drawable.schoolshixi_member_img, R.string.schoolshixi_memeber_text),
        Log(R.drawable.schoolshixi_log_img, R.string.schoolshixi_log_text),
        Manager(R.drawable.schoolshixi_manager_img, R.string.schoolshixi_manager_text);

        private int imageRes;
        private int nameRes;

        SchoolShixiManagerType(int imageRes, int nameRes) {
            this.imageRes = imageRes;
            this.nameRes = nameRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getImageRes() {
            return imageRes;
        }
    }

    public static class SchoolShixiOperatorModel {
        private int imageRes;
        private int nameRes;

        /**
         * The red dot is hidden unless it is set on.
         */
        private boolean displayRedPoint = false;

        /**
         * This leaves both ids at 0, so set both before binding, because setText(0) asks for a
         * resource that does not exist.
         */
        public SchoolShixiOperatorModel() {

        }

        public SchoolShixiOperatorModel(int imageRes, int nameRes) {
            this.imageRes = imageRes;
            this.nameRes = nameRes;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public void setNameRes(int nameRes) {
            this.nameRes = nameRes;
        }

        public boolean isDisplayRedPoint() {
            return displayRedPoint;
        }

        public void setDisplayRedPoint(boolean displayRedPoint) {
            this.displayRedPoint = displayRedPoint;
        }
    }

    /**
     * Stored as the row's tag so that recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        ImageView iv_schoolshixi_icon;
        TextView tv_schoolshixi_name;
        ImageView redpoint_iv;
    }

    public SchoolShixiOperatorAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row to inflate; otherwise the recycled row's cached
        // holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_item_schoolshixi_operator_item, parent, false);
            holder.iv_schoolshixi_icon = (ImageView) convertView.findViewById(R.id.iv_schoolshixi_icon);
            holder.tv_schoolshixi_name = (TextView) convertView.findViewById(R.id.tv_schoolshixi_name);
            holder.redpoint_iv = (ImageView) convertView.findViewById(R.id.redpoint_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SchoolShixiOperatorModel model = getItem(position);
        holder.iv_schoolshixi_icon.setImageResource(model.getImageRes());
        // setText with an int treats the value as a string resource id, not as a number to print.
        holder.tv_schoolshixi_name.setText(model.getNameRes());

       boolean isDisplayRedPoint =  model.isDisplayRedPoint();
        // Visibility is set in both branches because a recycled row may still show the previous
        // row's dot.
        if (isDisplayRedPoint) {
            holder.redpoint_iv.setVisibility(View.VISIBLE);
        } else {
            holder.redpoint_iv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
