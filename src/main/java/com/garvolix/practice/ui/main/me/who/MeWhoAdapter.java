package com.garvolix.practice.ui.main.me.who;

import android.content.Context;
import android.view.ViewGroup;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.base.adapter.item.BaseImageTitleViewItem;
import com.garvolix.practice.ui.base.adapter.item.BaseTitleViewItem;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

/**
 * 谁看过我：今天、昨天、更早的分组标题和访客
 */
public class MeWhoAdapter extends DefaultAdapter<MeWhoAdapter.MeWhoModel> {

    public MeWhoAdapter(Context context) {
        super(context);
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
    public IViewItemAdapter<MeWhoModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    public enum ViewType implements IViewItemAdapter<MeWhoModel> {
        Title(0) {
            @Override
            public IViewItem<MeWhoModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new BaseTitleViewItem<MeWhoModel>(context, viewGroup) {
                    @Override
                    public String getTitle() {
                        return getModel().getTitle();
                    }
                };
            }
        },
        Item(1) {
            @Override
            public IViewItem<MeWhoModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new BaseImageTitleViewItem<MeWhoModel>(context, viewGroup) {
                    @Override
                    public void onRefreshView(int position, MeWhoModel model) {
                        super.onRefreshView(position, model);
                        if (StringUtils.isEmpty(model.getImageUrl())) {
                            getImageIV().setImageResource(R.drawable.icon_me_contact_photo);
                        } else {
                            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), model.getImageUrl(), getImageIV());
                        }
                    }

                    @Override
                    public String getTitle() {
                        return getModel().getTitle();
                    }
                };
            }
        };

        ViewType(int type) {
            this.type = type;
        }

        private int type;

        public int getType() {
            return type;
        }
    }

    public static class MeWhoModel {
        private ViewType viewType;
        private String title;
        private String userID;
        private String imageUrl;

        public MeWhoModel(ViewType viewType, String title) {
            this.viewType = viewType;
            this.title = title;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
