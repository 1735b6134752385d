/*
 * Binds each InviteeModel in the adapter's data to a list row showing the invitee's name, phone
 * and status text. getView inflates the row layout only for new rows and caches its four TextViews
 * in a ViewHolder stored as the view's tag. Later calls reuse that holder. The extra per-row
 * marker is shown only when the status equals the literal "成功邀请".
 */
package com.garvolix.practice.ui.main.me.invitation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.me.invitation.model.InviteeModel;

public class InvitationRecodeAdapter extends DefaultAdapter<InviteeModel> {

    public InvitationRecodeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means the ListView has no recycled row to offer, so the layout is
        // inflated and its views are looked up once. Passing false keeps the inflater from
        // attaching the row, because the ListView adds it itself.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.getInflater().inflate(R.layout.layout_item_invitation_recode, parent, false);
            viewHolder.inviteeName = (TextView)convertView.findViewById(R.id.tv_inviteeName);
            viewHolder.inviteeNumber = (TextView)convertView.findViewById(R.id.tv_inviteePhone);
            viewHolder.inviteStatus = (TextView)convertView.findViewById(R.id.tv_invite_status);
            viewHolder.isGetIntegration = (TextView)convertView.findViewById(R.id.tv_invite_integration_each);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        InviteeModel inviteeModel = this.getItem(position);
        viewHolder.inviteeName.setText(inviteeModel.getInviteeName());
        viewHolder.inviteeNumber.setText(inviteeModel.getInviteeNumber());
        viewHolder.inviteStatus.setText(inviteeModel.getInviteStatus());
        // The match is exact and case-sensitive. The status must be non-null, since equals is
        // called on it. INVISIBLE rather than GONE keeps the marker's space so rows line up. Both
        // branches set visibility because a recycled row would otherwise keep the previous item's
        // state.
        if (inviteeModel.getInviteStatus().equals("成功邀请")) {
            viewHolder.isGetIntegration.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isGetIntegration.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView inviteeName;
        TextView inviteeNumber;
        TextView inviteStatus;
        TextView isGetIntegration;
    }

}
