/*
 * Drives a multi-row profile list in which each row is a HisProfileModel whose ViewType chooses
 * both the row's type number and the view item that draws it. getItemViewType lets the list
 * recycle views only among rows of the same kind, and getViewItemAdapter hands back the enum
 * constant that builds the matching item. The adapter holds one OnPhotoListener and pushes it into
 * the team and button row items on every getView, so taps inside those rows reach whoever set it.
 * HisProfileModel carries every field any row kind may need, and each item reads only the fields
 * it uses.
 */
package com.garvolix.practice.ui.main.find.master.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.find.master.item.DetailProfileTeamViewItem;
import com.garvolix.practice.ui.main.find.master.item.HisProfileContentViewItem;
import com.garvolix.practice.ui.main.find.master.item.HisProfileLineViewItem;
import com.garvolix.practice.ui.main.find.master.item.HisProfileMultiTextViewItem;
import com.garvolix.practice.ui.main.find.master.item.HisProfilePhoneViewItem;
import com.garvolix.practice.ui.main.find.master.item.TAProfileBtnItem;

import java.util.List;

public class HisProfileAdapter
        extends DefaultAdapter<HisProfileAdapter.HisProfileModel> {

    /**
     * Shared by all rows. It may be null, because both row items that receive it check for null
     * before calling it.
     */
    private OnPhotoListener onPhotoListener;

    public void setOnPhotoListener(OnPhotoListener onPhotoListener){
        this.onPhotoListener = onPhotoListener;
    }

    public HisProfileAdapter(Context context) {
        super(context);
    }


    /**
     * The list needs this count to exceed every value getItemViewType returns. With six constants
     * numbered 0 to 5 the count is 6, so a new constant must take the next number in sequence.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with the same ViewType share recycled views. Every model added must have a ViewType
        // set, since a null one throws here.
        return getItem(position).getViewType().getType();
    }

    @Override
    public IViewItemAdapter<HisProfileModel> getViewItemAdapter(int position) {
        // The enum constant itself acts as the factory through its getViewItem, so no switch over
        // row kinds is needed.
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter supplies the row view. Its tag is then checked against the two item
        // classes that take a listener.
        View view = super.getView(position, convertView, parent);
        Object object = view.getTag();
        // The listener is reassigned on every bind, not only when the row is created. This way a
        // recycled view always carries the current listener, including one set after the row was
        // first built.
        if (object instanceof DetailProfileTeamViewItem) {
            DetailProfileTeamViewItem imageViewItem = (DetailProfileTeamViewItem) object;
            imageViewItem.setOnPhotoListener(onPhotoListener);
        }
        if (object instanceof TAProfileBtnItem) {
            TAProfileBtnItem profileBtnItem = (TAProfileBtnItem) object;
            profileBtnItem.setOnPhotoListener(onPhotoListener);
        }
        return view;
    }


    /**
     * One flat model serves all row kinds. Text and Phone rows read titleRes, text, contentRes and
     * isArrow; MultiText reads titleRes and multiText; Team reads titleRes and teamList. Fields a
     * row kind does not read keep their defaults.
     */
    public static class HisProfileModel {
        private ViewType   viewType;
        private int        titleRes;
        private List<String> labels;
        private String     text;
        private List<String> multiText;
        private String     imageDescription;
        /**
         * Boxed so it has three states. The content and phone items show their arrow only for TRUE
         * and hide it for both FALSE and null.
         */
        private Boolean        isArrow;
        private Bitmap     bitmap;
        private int        contentRes;
        private Class<?> clazz;
        private HttpUserModel userModel;

        private List<TeamChatModel> teamList;


        public HisProfileModel() {
        }

        public HisProfileModel(ViewType viewType) {
            this.viewType = viewType;
        }


        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }


        public List<String> getLabels() {
            return labels;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public List<String> getMultiText() {
            return multiText;
        }

        public void setMultiText(List<String> multiText) {
            this.multiText = multiText;
        }

        public String getImageDescription() {
            return imageDescription;
        }

        public void setImageDescription(String imageDescription) {
            this.imageDescription = imageDescription;
        }

        public List<TeamChatModel> getTeamList() {
            return teamList;
        }

        public void setTeamList(List<TeamChatModel> teamList) {
            this.teamList = teamList;
        }

        public Boolean getIsArrow() {
            return isArrow;
        }

        public void setIsArrow(Boolean isArrow) {
            this.isArrow = isArrow;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public int getContentRes() {
            return contentRes;
        }

        public void setContentRes(int contentRes) {
            this.contentRes = contentRes;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public void setClazz(Class<?> clazz) {
            this.clazz = clazz;
        }

        public HttpUserModel getUserModel() {
            return userModel;
        }

        public void setUserModel(HttpUserModel userModel) {
            this.userModel = userModel;
        }

        /**
         * Creates a new instance of clazz by reflection on every call, so clazz needs an
         * accessible no-argument constructor. It returns null when clazz is null, when the object
         * is not a BaseFragment, or when construction throws; in that last case the exception is
         * only printed.
         */
        public BaseFragment getFragment() {
            BaseFragment fragment = null;
            Class<?> clazz = getClazz();
            if (clazz != null) {
                try {
                    Object obj = clazz.newInstance();
                    if (obj instanceof BaseFragment) {
                        fragment = (BaseFragment) obj;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return fragment;
        }
    }


    /**
     * Callbacks for taps inside profile rows. The team row calls onClickTeam with the tapped team,
     * and the button row calls remindParentsClick.
     */
    public interface OnPhotoListener{
        public void remindParentsClick();

        public void onClickPhoto();

        public void onClickHead(String headUrl);

        void onClickTeam(TeamChatModel teamChatModel);
    }


    /**
     * Each constant pairs a fixed type number with the view item class that renders it, built from
     * the given context and parent.
     */
    public enum ViewType
            implements IViewItemAdapter<HisProfileModel> {

        Text(0) {
            public IViewItem<HisProfileModel> getViewItem(
                    Context context, ViewGroup parent) {
                return new HisProfileContentViewItem(context, parent);
            }
        },
        Btn(1) {
            public IViewItem<HisProfileModel> getViewItem(
                    Context context, ViewGroup parent) {
                return new TAProfileBtnItem(context, parent);
            }
        },
        Team(2) {
            public IViewItem<HisProfileModel> getViewItem(
                    Context context, ViewGroup parent) {
                return new DetailProfileTeamViewItem(context, parent);
            }
        },

        MultiText(3) {
            public IViewItem<HisProfileModel> getViewItem(
                    Context context, ViewGroup parent) {
                return new HisProfileMultiTextViewItem(context, parent);
            }
        },
        Line(4) {
            public IViewItem<HisProfileModel> getViewItem(
                    Context context, ViewGroup parent) {
                return new HisProfileLineViewItem(context, parent);
            }
        },
        Phone(5) {
            public IViewItem<HisProfileModel> getViewItem(
                    Context context, ViewGroup parent) {
                return new HisProfilePhoneViewItem(context, parent);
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

}
