/*
 * Holds one invitee's name, phone number and invite status as plain strings, which stay null until
 * set or passed to the three-argument constructor. InvitationRecodeAdapter shows all three and
 * compares the status with an exact literal, so the status text decides whether a row's extra
 * marker appears.
 */
package com.garvolix.practice.ui.main.me.invitation.model;

public class InviteeModel {

    //被邀请人姓名
    private String inviteeName;
    //被邀请人手机
    private String inviteeNumber;
    //被邀请人状态
    private String inviteStatus;

    public InviteeModel() {
    }

    public InviteeModel(String inviteeName, String inviteeNumber, String inviteStatus) {
        this.inviteeName = inviteeName;
        this.inviteeNumber = inviteeNumber;
        this.inviteStatus = inviteStatus;
    }

    public String getInviteeName() {
        return inviteeName;
    }

    public void setInviteeName(String inviteeName) {
        this.inviteeName = inviteeName;
    }

    public String getInviteeNumber() {
        return inviteeNumber;
    }

    public void setInviteeNumber(String inviteeNumber) {
        this.inviteeNumber = inviteeNumber;
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }
}
