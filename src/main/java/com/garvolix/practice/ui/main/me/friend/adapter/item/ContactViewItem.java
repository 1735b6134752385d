/*
 * Builds one row of a contact list that is grouped under letter headings, showing the contact's
 * photo or a placeholder, a name and phone number with the current search text colored, and an
 * invite button. The adapter supplies the search text and the invite listener through the setters;
 * onInitLayout finds the views once, and onRefreshView then fills them for each model. A click on
 * the invite button is passed back with the row's position, and the button's look and clickability
 * follow the model's selected and friend flags.
 */
package com.garvolix.practice.ui.main.me.friend.adapter.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.contact.ContactModel;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter;
import com.garvolix.practice.utils.StringUtils;

public class ContactViewItem extends DefaultViewItem<ContactAdapter.ViewTypeModel> {

    private ImageView iv_photo;
    private TextView tv_letter;
    private TextView tv_contact_name;
    private TextView tv_contact_phone;

    /**
     * Shows one of three states in onRefreshView: invited or already added, both not clickable, or
     * an active invite button.
     */
    private TextView tv_contact_invite;

    private ContactAdapter.OnInviteContactListener onInviteContactListener;
    /**
     * Text typed by the user; its first match in the name and in the phone is colored. Null or
     * empty turns the coloring off.
     */
    private String searchContent;

    /**
     * Holds the color value returned by getColor, not a resource id, so it can go straight into a
     * ForegroundColorSpan.
     */
    private int colorId;

    public void setOnInviteContactListener(ContactAdapter.OnInviteContactListener onInviteContactListener) {
        this.onInviteContactListener = onInviteContactListener;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public ContactViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        colorId = context.getResources().getColor(R.color.title_bar_bg_color);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_contact;
    }

    @Override
    public void onInitLayout(View view) {
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_letter = (TextView) findViewById(R.id.tv_letter);
        tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
        tv_contact_phone = (TextView) findViewById(R.id.tv_contact_phone);

        tv_contact_invite = (TextView) findViewById(R.id.tv_contact_invite);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onRefreshView(int position, ContactAdapter.ViewTypeModel model) {
        super.onRefreshView(position, model);
        // Letter heading rows are drawn by LetterViewItem, so only contact rows are filled here; a
        // null model leaves the views as they were.
        if (null != model && model.getViewType() != ContactAdapter.ViewType.Letter) {
            ContactModel contactModel = model.getContact();
            Bitmap photoBitmap = contactModel.getContactPhotoBitmap();

            String contactName = contactModel.getContactName();

            // Cleared first so that a contact with a photo or no name shows no initial left over
            // from an earlier refresh.
            tv_letter.setText("");
            if (null != photoBitmap) {
                iv_photo.setImageBitmap(photoBitmap);
            } else if (!StringUtils.isEmpty(contactName)) {
                tv_letter.setText(contactName.substring(0, 1).toUpperCase());

                // The placeholder cycles through four drawables by position; for example, position
                // 5 gives 5 % 4 = 1 and icon_contact_default_img1, and position 0 gives img4.
                int imageIndex = position % 4;
                switch (imageIndex) {
                case 0:
                    iv_photo.setImageResource(R.drawable.icon_contact_default_img4);
                    break;
                case 1:
                    iv_photo.setImageResource(R.drawable.icon_contact_default_img1);
                    break;
                case 2:
                    iv_photo.setImageResource(R.drawable.icon_contact_default_img2);
                    break;
                case 3:
                    iv_photo.setImageResource(R.drawable.icon_contact_default_img3);
                    break;
                default:
                    break;
                }
            } else {
                iv_photo.setImageResource(R.drawable.icon_contact_default_img1);
            }

            // The name and phone views are emptied before filling, so an empty value leaves a
            // blank field rather than stale text.
            tv_contact_name.setText("");
            if (!StringUtils.isEmpty(contactName)) {
                SpannableStringBuilder style = new SpannableStringBuilder(contactName);
                // 设置部分文字颜色
                if (!TextUtils.isEmpty(searchContent) && contactModel.getContactName().indexOf(searchContent) != -1) {
                    style.setSpan(new ForegroundColorSpan(colorId),
                            contactModel.getContactName().indexOf(searchContent),
                            contactModel.getContactName().indexOf(searchContent) + searchContent.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                tv_contact_name.setText(style);
            }
            tv_contact_phone.setText("");
            if (!TextUtils.isEmpty(contactModel.getContactPhone())) {
                SpannableStringBuilder style = new SpannableStringBuilder(contactModel.getContactPhone());
                // 设置部分文字颜色
                if (!TextUtils.isEmpty(searchContent) && contactModel.getContactPhone().indexOf(searchContent) != -1) {
                    style.setSpan(new ForegroundColorSpan(colorId),
                            contactModel.getContactPhone().indexOf(searchContent),
                            contactModel.getContactPhone().indexOf(searchContent) + searchContent.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                tv_contact_phone.setText(style);
            }

            tv_contact_invite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != onInviteContactListener) {
                        // getPosition() is read when the click happens, so the listener gets the
                        // position of the row's current refresh, not a captured value.
                        onInviteContactListener.onInviteClick(getPosition());
                    }
                }
            });

            if (model.isSelected()) {
                tv_contact_invite.setBackgroundResource(android.R.color.transparent);
                tv_contact_invite.setText(R.string.me_friend_invited_text);
                tv_contact_invite.setTextColor(getContext().getResources().getColor(R.color.app_content_text_color));

                // setOnClickListener above makes the view clickable again, so setClickable has to
                // come after it in each branch to decide the final state.
                tv_contact_invite.setClickable(false);
            } else if (model.isFriend()) {
                tv_contact_invite.setBackgroundResource(android.R.color.transparent);
                tv_contact_invite.setText(R.string.me_friend_added_text);
                tv_contact_invite.setTextColor(getContext().getResources().getColor(R.color.app_content_text_color));

                tv_contact_invite.setClickable(false);
            } else {
                tv_contact_invite.setBackgroundColor(getContext().getResources().getColor(R.color.title_bar_bg_color));
                tv_contact_invite.setText(R.string.me_friend_invite_text);
                tv_contact_invite.setTextColor(getContext().getResources().getColor(R.color.white));

                tv_contact_invite.setClickable(true);
            }

        }

    }

}
