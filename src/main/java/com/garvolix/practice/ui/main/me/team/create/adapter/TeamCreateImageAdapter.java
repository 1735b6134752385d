/*
 * Feeds an adapter-backed view of team images with two kinds of cell: a camera cell described by
 * two int values and a cell that shows a Bitmap. Each TeamCreateImageModel names its kind through
 * ViewType; the adapter maps that to a row type number for view recycling and returns the same
 * constant as the factory for the cell's view item. The base adapter uses that factory to build
 * each cell, so adding a cell kind means adding a constant with its view item.
 */
package com.garvolix.practice.ui.main.me.team.create.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.create.TeamImageBitmapViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.create.TeamImageCamaraViewItem;

public class TeamCreateImageAdapter extends DefaultAdapter<TeamCreateImageAdapter.TeamCreateImageModel> {

    /**
     * One cell; the constructor used decides which fields matter, since camera cells leave bitmap
     * null and bitmap cells leave both int fields at 0.
     */
    public static class TeamCreateImageModel {

        private ViewType viewType;

        private int camaraICON;
        private int camaraRes;

        /**
         * Stored as given by the constructor or setter; the model does not copy it.
         */
        private Bitmap bitmap;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public TeamCreateImageModel(ViewType viewType, int camaraICON, int camaraRes) {
            this.viewType = viewType;
            this.camaraICON = camaraICON;
            this.camaraRes = camaraRes;
        }

        public TeamCreateImageModel(ViewType viewType, Bitmap bitmap) {
            this.viewType = viewType;
            this.bitmap = bitmap;
        }

        public int getCamaraICON() {
            return camaraICON;
        }

        public void setCamaraICON(int camaraICON) {
            this.camaraICON = camaraICON;
        }

        public int getCamaraRes() {
            return camaraRes;
        }

        public void setCamaraRes(int camaraRes) {
            this.camaraRes = camaraRes;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * The numbers 0 and 1 match the declaration order, so every getItemViewType result stays below
     * getViewTypeCount, which is 2.
     */
    public static enum ViewType implements DefaultAdapter.IViewItemAdapter<TeamCreateImageModel> {

        Camara(0) {
            @Override
            public IViewItem<TeamCreateImageModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new TeamImageCamaraViewItem(context, viewGroup);
            }
        }, Bitmap(1) {
            @Override
            public IViewItem<TeamCreateImageModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new TeamImageBitmapViewItem(context, viewGroup);
            }
        };

        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public TeamCreateImageAdapter(Context context) {
        super(context);
    }

    /**
     * A Camara cell yields 0 and a Bitmap cell yields 1; the model at position needs a non-null
     * view type, which both constructors take.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    /**
     * Returns the enum constant itself, which acts as the factory that creates this cell's view
     * item.
     */
    @Override
    public IViewItemAdapter<TeamCreateImageModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }
}
