/*
 * Shows invited and recommended positions as one list that mixes group title rows with position
 * rows. Each item is an InvAndRecPosition that carries its ViewType. The adapter reports that
 * type's number to the list for view recycling and returns the enum constant itself as the factory
 * for the row's view item. Creating and binding those view items is left to DefaultAdapter and the
 * two item classes.
 */
package com.garvolix.practice.ui.main.job.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.network.http.base.PositionModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.job.item.InvAndRecContentViewItem;
import com.garvolix.practice.ui.main.job.item.InvAndRecTitleViewItem;

/**
 * 邀请和推荐职位：分组标题行、职位行
 */
public class InvAndRecAdapter extends DefaultAdapter<InvAndRecAdapter.InvAndRecPosition> {

    public InvAndRecAdapter(Context context) {
        super(context);
    }

    /**
     * Each constant is both a row kind and the factory for its view item. Type numbers must stay
     * between 0 and getViewTypeCount() - 1, as ListView requires, so a new constant needs the next
     * number.
     */
    public enum ViewType implements IViewItemAdapter<InvAndRecPosition> {
        PositionTitle(0) {
            @Override
            public IViewItem<InvAndRecPosition> getViewItem(Context context, ViewGroup root) {
                return new InvAndRecTitleViewItem(context, root);
            }
        },
        PositionContent(1) {
            @Override
            public IViewItem<InvAndRecPosition> getViewItem(Context context, ViewGroup root) {
                return new InvAndRecContentViewItem(context, root);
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

    @Override
    public int getViewTypeCount() {
        // Two constants give a count of 2, which matches type numbers 0 and 1.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<InvAndRecPosition> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    /**
     * A title row uses the title constructor and leaves positionModel null; a position row uses
     * the other constructor and leaves title null. Callers must check the view type before reading
     * either field.
     */
    public static class InvAndRecPosition {
        private ViewType viewType;
        private String title;
        private PositionModel positionModel;

        public InvAndRecPosition(ViewType viewType, String title) {
            this.viewType = viewType;
            this.title = title;
        }

        public InvAndRecPosition(ViewType viewType, PositionModel positionModel) {
            this.viewType = viewType;
            this.positionModel = positionModel;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public PositionModel getPositionModel() {
            return positionModel;
        }
    }
}
