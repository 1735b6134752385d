/*
 * Shows a grid of image paths, each cell marked by whether its path is in a list of selected paths
 * supplied by the caller. The constructor works out one cell height from the screen width. getView
 * inflates a cell or reuses one, sets its mark from the selected list, and hands the path to
 * ImageFileLoader to fill the picture.
 */
package com.garvolix.practice.views.clip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.views.clip.download.ImageFileLoader;

import java.util.ArrayList;

public class ImageMultiSelectAdapter extends DefaultAdapter<String> {

    private Context context;

    private int height;

    private ArrayList<String> selectImages;

    /**
     * Keeps the caller's list itself rather than a copy, so paths added or removed later show up
     * the next time cells are bound.
     */
    public void setSelectImages(ArrayList<String> selectImages) {
        this.selectImages = selectImages;
    }

    public ImageMultiSelectAdapter(Context context) {
        super(context);

        this.context = context;

        // The context must be an Activity, or the cast below throws.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Four cells share the screen width minus 10 pixels. On a 1080-pixel-wide screen each cell
        // is (1080 - 10) / 4 = 267 pixels tall.
        height = (dm.widthPixels - 10) / 4;

    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold viewHold = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_select_image_gridview_item,
                    null);
            // A fixed height keeps every row the same size whatever the bitmap size.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
            convertView.setLayoutParams(params);

            viewHold = new ViewHold();
            viewHold.imageView = (ImageView) convertView.findViewById(R.id.imageView_item);
            viewHold.selectTag = (ImageView) convertView.findViewById(R.id.imageView_select_tag);

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        String item = getItem(position);

        // A null or empty selected list marks every cell unselected. Otherwise each bind searches
        // the list with contains.
        if (selectImages != null && selectImages.size() > 0) {
            if (selectImages.contains(item)) {
                viewHold.selectTag.setImageResource(R.drawable.image_selected);
            } else {
                viewHold.selectTag.setImageResource(R.drawable.image_unselected);
            }
        } else {
            viewHold.selectTag.setImageResource(R.drawable.image_unselected);
        }

        ImageFileLoader.getInstance(3, ImageFileLoader.Type.LIFO).loadImage(item, viewHold.imageView);

        return convertView;
    }

    class ViewHold {
        ImageView imageView;
        ImageView selectTag;
    }

}
