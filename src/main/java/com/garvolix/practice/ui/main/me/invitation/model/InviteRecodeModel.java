/*
 * Holds one invitation record: an invite code, the points text earned for a successful invite, and
 * a list of InviteeModel entries. Every field is null after the no-argument constructor. The list
 * is stored and returned by reference, so the caller and this object share the same list.
 */
package com.garvolix.practice.ui.main.me.invitation.model;

import java.util.List;

public class InviteRecodeModel {

    //邀请码
    private String inviteCode;
    //成功邀请获取积分
    private String integration;
    //被邀请人 List集合
    private List<InviteeModel> invitees;

    public InviteRecodeModel() {
    }

    public InviteRecodeModel(String inviteCode, String integration, List<InviteeModel> invitees) {
        this.inviteCode = inviteCode;
        this.integration = integration;
        this.invitees = invitees;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    public List<InviteeModel> getInvitees() {
        return invitees;
    }

    public void setInvitees(List<InviteeModel> invitees) {
        this.invitees = invitees;
    }
}
