/*
 * Lists phone contacts under letter headings, with a pinned header and an invite action on each
 * contact. Items are ViewTypeModel entries whose ViewType both names the row kind for recycling
 * and builds the view item for a letter row or a contact row. getView lets the parent build and
 * bind the row. For contact rows it then passes the invite listener and the current search text to
 * the view item and binds it again so those values take effect. The pinned header is a separate
 * title layout, refreshed with the letter of the item at the given position.
 */
package com.garvolix.practice.ui.main.me.friend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.contact.ContactModel;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.item.ContactViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.item.LetterViewItem;
import com.garvolix.practice.views.pinnedheaderview.DefaultPinnedHeaderAdapter;

/**
 * 手机联系人列表：字母行和联系人行，联系人可邀请
 */
public class ContactAdapter extends DefaultPinnedHeaderAdapter<ContactAdapter.ViewTypeModel> {

    /**
     * Null until it is set. It is handed to each contact view item on every getView, so a new
     * listener reaches a row the next time that row is shown.
     */
    private OnInviteContactListener onInviteContactListener;
    /**
     * Stays null until it is set; changing it does not refresh the list by itself.
     */
    private String searchContent;

    public ContactAdapter(Context context) {
        super(context);
    }

    public void setOnInviteContactListener(OnInviteContactListener onInviteContactListener) {
        this.onInviteContactListener = onInviteContactListener;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType().getType();
    }

    @Override
    public int getViewTypeCount() {
        return ViewType.values().length;
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<ViewTypeModel> getViewItemAdapter(int position) {
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Only rows whose tag is a ContactViewItem get the extra setup; every other row is
        // returned as the parent built it.
        if (view.getTag() instanceof ContactViewItem) {
            ContactViewItem viewItem = (ContactViewItem) view.getTag();
            viewItem.setOnInviteContactListener(onInviteContactListener);
            // 搜索内容在刷新时用于高亮，设置后重新刷新
            viewItem.setSearchContent(searchContent);
            viewItem.onRefreshView(position, getItem(position));
        }
        return view;
    }

    @Override
    public void refreshPinnedHeaderView(View headerView, int position, int alpaha) {
        TextView letterTV = (TextView) headerView.findViewById(R.id.tv_title);
        ViewTypeModel typeModel = getItem(position);
        // An empty or null letter leaves the header text unchanged, so the header keeps showing
        // the previous letter.
        if (!TextUtils.isEmpty(typeModel.getLetter())) {
            letterTV.setText(typeModel.getLetter());
        }
    }

    @Override
    public int getPinnedHeaderLayout() {
        return R.layout.layout_item_base_title;
    }

    public interface OnInviteContactListener {
        /**
         * Reports the list position of the contact whose invite was tapped, not the model itself.
         */
        void onInviteClick(int position);
    }

    /**
     * 联系人行Model：联系人、字母、是否好友、是否已邀请
     */
    public static class ViewTypeModel {
        private ContactModel contact;
        private String letter;
        private ViewType viewType;
        private boolean isFriend;
        private boolean isSelected;

        /**
         * The constructor takes the contact, the letter and the row kind; isFriend and isSelected
         * start false and change only through their setters.
         */
        public ViewTypeModel(ContactModel contact, String letter, ViewType viewType) {
            this.contact = contact;
            this.letter = letter;
            this.viewType = viewType;
        }

        public ContactModel getContact() {
            return contact;
        }

        public String getLetter() {
            return letter;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public boolean isFriend() {
            return isFriend;
        }

        public void setFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * Type numbers 0 and 1 fit the count of 2 returned by getViewTypeCount, as the list requires.
     */
    public enum ViewType implements DefaultAdapter.IViewItemAdapter<ViewTypeModel> {
        Letter(0) {
            @Override
            public IViewItem<ViewTypeModel> getViewItem(Context context, ViewGroup parent) {
                return new LetterViewItem(context, parent);
            }
        },
        Text(1) {
            @Override
            public IViewItem<ViewTypeModel> getViewItem(Context context, ViewGroup parent) {
                return new ContactViewItem(context, parent);
            }
        };

        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
