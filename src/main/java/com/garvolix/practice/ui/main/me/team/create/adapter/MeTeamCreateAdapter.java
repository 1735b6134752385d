/*
 * Drives a list screen for a team built from rows of different kinds: each MeTeamCreateModel
 * carries a ViewType, and that enum constant both supplies the integer row type and acts as the
 * factory that builds the matching view item. The list calls getViewTypeCount and getItemViewType
 * to choose recycling pools, and the base adapter asks getViewItemAdapter for the factory of a
 * position. After the base getView returns a row, getView reads the row's tag and hands member,
 * info and message-block view items the one shared OnActionListener, so user actions leave those
 * rows through that callback. Row data sits in the model's optional fields, and which of them a
 * row reads depends on its view type.
 */
package com.garvolix.practice.ui.main.me.team.create.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;
import com.garvolix.practice.ui.main.me.team.create.item.TeamMessageBlockViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MeTeamAnnouncementViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MeTeamContentTextViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MeTeamInfoViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MeTeamLineViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MeTeamMemberViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MeTeamNotifyViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MeTeamShareLocationViewItem;
import com.garvolix.practice.ui.main.me.team.create.item.me.MeTeamTitleViewItem;

import java.util.ArrayList;
import java.util.List;

public class MeTeamCreateAdapter extends DefaultAdapter<MeTeamCreateAdapter.MeTeamCreateModel> {

    /**
     * One row of the list; only viewType picks the view, and the other fields are filled by
     * whichever constructor or setter suits that row, keeping their defaults otherwise (null
     * references, zero counts and title, isPush true, displayRedPoint false, isBlock false).
     */
    public static class MeTeamCreateModel {

        /**
         * Must be set before the row is shown, because getItemViewType and getViewItemAdapter
         * dereference it; a model from the no-argument constructor needs setViewType first.
         */
        private ViewType viewType;
        private MeTeamInfoModel meTeamInfoModel;
        private MeTeamAnnouncementModel meTeamAnnouncementModel;
        private List<HttpUserModel> meTeamMemberList;
        private ArrayList<DynamicModel> meTeamShowModels;
        /**
         * Class that getFragment instantiates; stays null for rows built without it, in which case
         * getFragment returns null.
         */
        private Class<?> clazz;

        /**
         * Zero when the constructor used takes no title.
         */
        private int titleRes; // title res
        private int memberCount = 0; // member total count;
        private int noticeCount = 0; // notice total count;

        private String groupID;

        /**
         * Starts true, so every row not built by the five-argument constructor reports push as on
         * unless setPush changes it.
         */
        private boolean isPush = true;
        private String content;
        /**
         * No constructor sets this or content; both are reachable only through their setters.
         */
        private boolean displayRedPoint = false;

        public MeTeamCreateModel() {
        }

        public MeTeamCreateModel(ViewType viewType) {
            this.viewType = viewType;
        }

        /**
         * Title row that can also produce a fragment of clazz through getFragment.
         */
        public MeTeamCreateModel(ViewType viewType, int titleRes, Class<?> clazz) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.clazz = clazz;
        }

        /**
         * Same as the three-argument form plus a notice count; passing 3 gives noticeCount 3 while
         * memberCount stays 0.
         */
        public MeTeamCreateModel(ViewType viewType, int titleRes, int noticeCount, Class<?> clazz) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.noticeCount = noticeCount;
            this.clazz = clazz;
        }

        /**
         * Row for a group's message settings, holding the group id with both the push and block
         * flags; the listener's blockTeamMessage takes the same group id and block flag pair.
         */
        public MeTeamCreateModel(ViewType viewType, int titleRes, String groupID, boolean isPush, boolean isBlock) {
            this.titleRes = titleRes;
            this.viewType = viewType;
            this.groupID = groupID;
            this.isPush = isPush;
            this.isBlock = isBlock;
        }

        public MeTeamCreateModel(ViewType viewType, int titleRes) {
            this.viewType = viewType;
            this.titleRes = titleRes;
        }

        /**
         * Title row with a member count; noticeCount stays 0 and clazz stays null.
         */
        public MeTeamCreateModel(ViewType viewType, int titleRes, int memberCount) {
            this.viewType = viewType;
            this.titleRes = titleRes;
            this.memberCount = memberCount;
        }

        public MeTeamCreateModel(ViewType viewType, MeTeamInfoModel meTeamInfoModel) {
            this.viewType = viewType;
            this.meTeamInfoModel = meTeamInfoModel;
        }

        public MeTeamCreateModel(ViewType viewType, MeTeamAnnouncementModel meTeamAnnouncementModel) {
            this.viewType = viewType;
            this.meTeamAnnouncementModel = meTeamAnnouncementModel;
        }

        /**
         * The list reference is stored as given, so later changes the caller makes to that list
         * show through this model.
         */
        public MeTeamCreateModel(ViewType viewType, List<HttpUserModel> meTeamMemberList) {
            this.viewType = viewType;
            this.meTeamMemberList = meTeamMemberList;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public void setClazz(Class<?> clazz) {
            this.clazz = clazz;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public MeTeamInfoModel getMeTeamInfoModel() {
            return meTeamInfoModel;
        }

        public void setMeTeamInfoModel(MeTeamInfoModel meTeamInfoModel) {
            this.meTeamInfoModel = meTeamInfoModel;
        }

        public MeTeamAnnouncementModel getMeTeamAnnouncementModel() {
            return meTeamAnnouncementModel;
        }

        public void setMeTeamAnnouncementModel(MeTeamAnnouncementModel meTeamAnnouncementModel) {
            this.meTeamAnnouncementModel = meTeamAnnouncementModel;
        }

        public List<HttpUserModel> getMeTeamMemberList() {
            return meTeamMemberList;
        }

        public void setMeTeamMemberList(List<HttpUserModel> meTeamMemberList) {
            this.meTeamMemberList = meTeamMemberList;
        }

        public ArrayList<DynamicModel> getMeTeamShowModels() {
            return meTeamShowModels;
        }

        public void setMeTeamShowModels(ArrayList<DynamicModel> meTeamShowModels) {
            this.meTeamShowModels = meTeamShowModels;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public int getNoticeCount() {
            return noticeCount;
        }

        public void setNoticeCount(int noticeCount) {
            this.noticeCount = noticeCount;
        }

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public boolean isPush() {
            return isPush;
        }

        public void setPush(boolean isPush) {
            this.isPush = isPush;
        }

        public boolean isBlock() {
            return isBlock;
        }

        public void setBlock(boolean isBlock) {
            this.isBlock = isBlock;
        }

        /**
         * Declared after its accessors, which Java allows since a field is visible throughout its
         * class; it starts false.
         */
        private boolean isBlock;

        /**
         * Creates a new fragment on each call by reflection, so a caller needing one instance must
         * keep the result. It returns null when clazz is null, when the created object is not a
         * BaseFragment, or when newInstance throws, for example because the class is abstract or
         * lacks an accessible no-argument constructor; the exception is printed and not passed on.
         */
        public BaseFragment getFragment(){
            try {
                if(clazz != null) {
                    Object object = clazz.newInstance();
                    if(object instanceof BaseFragment) {
                        return (BaseFragment) object;
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Every failure path ends here, so callers must check the result for null.
            return null;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isDisplayRedPoint() {
            return displayRedPoint;
        }

        public void setDisplayRedPoint(boolean displayRedPoint) {
            this.displayRedPoint = displayRedPoint;
        }
    }

    /**
     * Info
     */
    public static class MeTeamInfoModel {

        private String teamID;
        private String teamImagePath;
        private String teamName;
        private String teamType;
        private String teamDescription;
        private String teamLocation;

        /**
         * These boxed flags start false, but the full constructor copies its arguments as given,
         * so they may hold null afterwards and callers that unbox them must allow for that.
         */
        private Boolean sign = false;
        private Boolean isCertified = false;
        private Boolean member = false;

        /**
         * Coordinates start at 0 and change only through their setters; the constructor does not
         * set them.
         */
        private float latitude;
        private float longitude;

        public MeTeamInfoModel() {
        }

        public MeTeamInfoModel(String teamID, String teamImagePath, String teamName, String teamType, String teamDescription, String teamLocation, Boolean sign, Boolean isCertified, Boolean member) {
            this.teamID = teamID;
            this.teamImagePath = teamImagePath;
            this.teamName = teamName;
            this.teamType = teamType;
            this.teamDescription = teamDescription;
            this.teamLocation = teamLocation;
            this.sign = sign;
            this.isCertified = isCertified;
            this.member = member;
        }

        public String getTeamImagePath() {
            return teamImagePath;
        }

        public void setTeamImagePath(String teamImagePath) {
            this.teamImagePath = teamImagePath;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public String getTeamType() {
            return teamType;
        }

        public void setTeamType(String teamType) {
            this.teamType = teamType;
        }

        public String getTeamDescription() {
            return teamDescription;
        }

        public void setTeamDescription(String teamDescription) {
            this.teamDescription = teamDescription;
        }

        public String getTeamLocation() {
            return teamLocation;
        }

        public void setTeamLocation(String teamLocation) {
            this.teamLocation = teamLocation;
        }

        public String getTeamID() {
            return teamID;
        }

        public void setTeamID(String teamID) {
            this.teamID = teamID;
        }

        public Boolean getSign() {
            return sign;
        }

        public void setSign(Boolean sign) {
            this.sign = sign;
        }

        public Boolean getIsCertified() {
            return isCertified;
        }

        public void setIsCertified(Boolean isCertified) {
            this.isCertified = isCertified;
        }

        public Boolean getMember() {
            return member;
        }

        public void setMember(Boolean member) {
            this.member = member;
        }

        public float getLatitude() {
            return latitude;
        }

        public void setLatitude(float latitude) {
            this.latitude = latitude;
        }

        public float getLongitude() {
            return longitude;
        }

        public void setLongitude(float longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * announcement
     */
    public static class MeTeamAnnouncementModel {

        private String content;

        public MeTeamAnnouncementModel() {
        }

        public MeTeamAnnouncementModel(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Each constant is both a row type and the factory for its view item. The number given to each
     * constant equals its declaration position, 0 through 8, which keeps every getItemViewType
     * result below getViewTypeCount as list widgets require; a new constant needs the next free
     * number so the range stays contiguous from 0.
     */
    public static enum ViewType implements DefaultAdapter.IViewItemAdapter<MeTeamCreateModel> {

        Title(0) {
            @Override
            public IViewItem<MeTeamCreateModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MeTeamTitleViewItem(context, viewGroup);
            }
        }, Info(1) {
            @Override
            public IViewItem<MeTeamCreateModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MeTeamInfoViewItem(context, viewGroup);
            }
        }, Announcement(2) {
            @Override
            public IViewItem<MeTeamCreateModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MeTeamAnnouncementViewItem(context, viewGroup);
            }
        }, Member(3) {
            @Override
            public IViewItem<MeTeamCreateModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MeTeamMemberViewItem(context, viewGroup);
            }
        }, Check(4) {
            @Override
            public IViewItem<MeTeamCreateModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MeTeamShareLocationViewItem(context, viewGroup);
            }
        }, ContentText(5) {
            @Override
            public IViewItem<MeTeamCreateModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MeTeamContentTextViewItem(context, viewGroup);
            }
        }, Line(6) {
            @Override
            public IViewItem<MeTeamCreateModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MeTeamLineViewItem(context, viewGroup);
            }
        }, Notify(7) {
            @Override
            public IViewItem<MeTeamCreateModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new MeTeamNotifyViewItem(context, viewGroup);
            }
        }, MessageBlock(8) {
            @Override
            public IViewItem<MeTeamCreateModel> getViewItem(Context context, ViewGroup viewGroup) {
                return new TeamMessageBlockViewItem(context, viewGroup);
            }
        };

        /**
         * Fixed row type number that getItemViewType returns for this constant.
         */
        private int type;

        private ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Nine, one per enum constant, so each row type gets its own pool of recycled views.
     */
    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    /**
     * Maps the row's ViewType to its fixed number; a Member row yields 3 and a MessageBlock row
     * yields 8.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    /**
     * Returns the enum constant itself, which serves as the factory that creates this row's view
     * item.
     */
    @Override
    public IViewItemAdapter<MeTeamCreateModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    /**
     * Null until setOnActionListener is called; getView passes whatever is stored, null included,
     * to the view items.
     */
    private OnActionListener onActionListener;

    /**
     * Takes effect for each row the next time getView runs for it; rows already built keep the
     * earlier listener until then.
     */
    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    public interface OnActionListener {
        /**
         * 添加团体成员
         */
        void onAddMember();

        /**
         * 获取团队成员
         */
        void onGetMember();

        /**
         * 获取团队成员详情
         * @param userID
         */
        void onGetMemberDetail(String userID);

        /**
         * 获取团队定位信息
         * @param longitude
         * @param latitude
         * @param location
         */
        void getTeamLocation(float longitude, float latitude, String location);

        /**
         * 获取团队消息推送状态
         * @param groupID
         * @param isBlock
         */
        void blockTeamMessage(String groupID, boolean isBlock);
    }

    public MeTeamCreateAdapter(Context context) {
        super(context);
    }

    /**
     * Lets the base adapter build or reuse the row first, then attaches the current listener when
     * the tag is one of three view item types. This runs on every call, recycled rows included, so
     * a listener set later still reaches a row once it is bound again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // A null tag or a tag of any other type passes all three checks, and the row is returned
        // without a listener.
        final Object object = view.getTag();
        if(object instanceof MeTeamMemberViewItem) {
            MeTeamMemberViewItem memberViewItem = (MeTeamMemberViewItem) object;
            memberViewItem.setOnActionListener(onActionListener);
        }

        if(object instanceof MeTeamInfoViewItem) {
            MeTeamInfoViewItem infoViewItem = (MeTeamInfoViewItem) object;
            infoViewItem.setOnActionListener(onActionListener);
        }

        if(object instanceof TeamMessageBlockViewItem) {
            TeamMessageBlockViewItem blockViewItem = (TeamMessageBlockViewItem) object;
            blockViewItem.setOnActionListener(onActionListener);
        }

        return  view;
    }
}
