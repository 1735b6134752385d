/*
 * Process-wide holder for the friend list, created lazily on the first getInstance call and shared
 * by every caller after that.
 */
package com.garvolix.practice.ui.main.me.message;

import com.garvolix.practice.db.friend.FriendModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友中心：内存中保存聊天服务器返回的好友列表
 */
public class FriendCenter {

    private static FriendCenter friendCenter;

    private List<FriendModel> friendModels = new ArrayList<FriendModel>();

    private FriendCenter() {
    }

    public static FriendCenter getInstance() {
        if (friendCenter == null) {
            friendCenter = new FriendCenter();
        }
        return friendCenter;
    }

    public List<FriendModel> getFriendModels() {
        return friendModels;
    }

    public void setFriendModels(List<FriendModel> friendModels) {
        // Replaces the list reference itself, so a list obtained earlier from getFriendModels no
        // longer reflects the current one.
        this.friendModels = friendModels;
    }
}
