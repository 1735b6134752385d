// Part of the stand-in for the app's school server (see BackendServer): friends, friend requests,
// team invitations and the notices they leave. "friends" rows tie two users both ways,
// "friendApplies" rows are requests waiting for the other side, "invitations" the phones a user
// invited. A notice is a "notices" row with the field names of the app's HttpMessageModel for its
// receiver (toUserID), handed out once by notice/read; the chat server also brings it to the
// receiver at once as a command message from "system" (noticeType and the sender's or team's
// fields as attributes, the title as action), as the app's NewNotificationCenter reads it.
package com.garvolix.backend;

import com.garvolix.practice.network.http.base.MessageType;
import com.google.gson.JsonElement;
import com.sm.iml.hx.chat.ChatFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageActions {

    static void register(final BackendServer server) {
        // 我的好友
        server.action("user/getMyFriends", request -> visible(friends(request.store(), UserActions.current(request))));

        // 加好友：对方已先申请时成为好友，否则留下申请并通知对方
        server.action("user/applyFriend", request -> {
            Store store = request.store();
            Map<String, Object> me = UserActions.current(request);
            Map<String, Object> other = user(store, request.required("userID", "缺少用户"));
            if (other == me) {
                throw new BackendServer.Failure("不能添加自己为好友");
            }
            if (friends(store, me).contains(other)) {
                return UserActions.visible(other);
            }
            Map<String, Object> apply = pair(store, "friendApplies", other, me);
            if (apply != null) {
                store.table("friendApplies").remove(apply);
                link(store, "friends", me, other);
                link(store, "friends", other, me);
                notice(store, me, other, MessageType.NOTICE_FRIEND, null, me.get("userName") + "已同意添加你为好友");
                return UserActions.visible(other);
            }
            if (pair(store, "friendApplies", me, other) == null) {
                link(store, "friendApplies", me, other);
                notice(store, me, other, MessageType.NOTICE_FRIEND_ADD, null, me.get("userName") + "请求添加你为好友");
            }
            return new BackendServer.Reply(null, "好友邀请已发送");
        });

        // 删除好友，通知对方
        server.action("user/removeFriend", request -> {
            Store store = request.store();
            Map<String, Object> me = UserActions.current(request);
            Map<String, Object> other = user(store, request.required("userID", "缺少用户"));
            if (!friends(store, me).contains(other)) {
                throw new BackendServer.Failure("对方不是你的好友");
            }
            store.table("friends").remove(pair(store, "friends", me, other));
            store.table("friends").remove(pair(store, "friends", other, me));
            notice(store, me, other, MessageType.NOTICE_FRIEND_REMOVE, null, me.get("userName") + "已将你从好友中删除");
            return null;
        });

        // 可能认识的人：同团队的人、我邀请过的号码和邀请过我的人，去掉自己和好友
        server.action("user/getMayKnow", request -> {
            Store store = request.store();
            Map<String, Object> me = UserActions.current(request);
            List<Map<String, Object>> friends = friends(store, me);
            List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> user : store.table("users")) {
                if (user != me && !friends.contains(user) && mayKnow(store, me, user)) {
                    result.add(user);
                }
            }
            return visible(result);
        });

        // 共同好友
        server.action("user/getMutualFriends", request -> {
            Store store = request.store();
            List<Map<String, Object>> mutual = friends(store, UserActions.current(request));
            mutual.retainAll(friends(store, user(store, request.required("userID", "缺少用户"))));
            return visible(mutual);
        });

        // 好友和团队(群聊)
        server.action("im/getInfo", request -> {
            Store store = request.store();
            Map<String, Object> me = UserActions.current(request);
            List<Map<String, Object>> teams = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : store.table("teamMembers")) {
                if (row.get("userID").equals(me.get("userID"))) {
                    teams.add(TeamData.forUser(store, store.find("teams", "teamID", row.get("teamID")), (String) me.get("userID")));
                }
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("users", visible(friends(store, me)));
            result.put("teams", teams);
            return result;
        });

        // 未读通知，读过即标为已读
        server.action("notice/read", request -> {
            Map<String, Object> me = UserActions.current(request);
            List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> notice : request.store().table("notices")) {
                if (notice.get("toUserID").equals(me.get("userID")) && !Boolean.TRUE.equals(notice.get("read"))) {
                    notice.put("read", true);
                    notices.add(notice);
                }
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("notice", notices);
            result.put("message", new ArrayList<Object>());
            return result;
        });

        // 邀请手机号：记下号码；带团队时邀请已注册的用户入团
        server.action("user/invite", request -> {
            Store store = request.store();
            Map<String, Object> me = UserActions.current(request);
            String teamID = request.param("teamID");
            Map<String, Object> team = teamID == null || teamID.isEmpty() ? null : store.find("teams", "teamID", teamID);
            if (team == null && teamID != null && !teamID.isEmpty()) {
                throw new BackendServer.Failure("团队不存在");
            }
            JsonElement phones = request.json().get("phoneList");
            if (phones == null || !phones.isJsonArray()) {
                throw new BackendServer.Failure("缺少手机号");
            }
            for (JsonElement phone : phones.getAsJsonArray()) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("userID", me.get("userID"));
                row.put("phone", phone.getAsString());
                row.put("teamID", teamID);
                store.table("invitations").add(row);
                Map<String, Object> user = store.find("users", "userPhone", phone.getAsString());
                if (team != null && user != null && TeamData.role(store, teamID, (String) user.get("userID")) == null) {
                    notice(store, me, user, MessageType.NOTICE_TEAM_ADD, team, me.get("userName") + "邀请你加入" + team.get("teamName"));
                }
            }
            return new BackendServer.Reply(null, "邀请已发送");
        });
    }

    /** a notice for the receiver, brought to them at once through the chat server */
    public static void notice(Store store, Map<String, Object> from, Map<String, Object> to, MessageType type,
                              Map<String, Object> team, String title) {
        Map<String, Object> notice = store.insert("notices", "noticeID");
        notice.put("toUserID", to.get("userID"));
        notice.put("fromUserID", from.get("userID"));
        notice.put("fromUserName", from.get("userName"));
        notice.put("fromUserImageUrl", from.get("userImgUrl"));
        notice.put("relativeID", (team != null ? team : from).get(team != null ? "teamID" : "userID"));
        notice.put("relativeName", (team != null ? team : from).get(team != null ? "teamName" : "userName"));
        notice.put("noticeTitle", title);
        notice.put("noticeContent", title);
        notice.put("noticeType", type.getType());
        notice.put("createOn", System.currentTimeMillis());

        Map<String, String> attributes = new LinkedHashMap<String, String>();
        attributes.put("noticeType", type.getType());
        for (String field : new String[] {"userID", "userName", "userImgUrl", "userPhone", "imUserName"}) {
            attributes.put(field, from.get(field) == null ? "" : String.valueOf(from.get(field)));
        }
        if (team != null) {
            for (String field : new String[] {"teamID", "teamName", "teamLogoUrl", "teamGroupID"}) {
                attributes.put(field, team.get(field) == null ? "" : String.valueOf(team.get(field)));
            }
        }
        ChatFactory.getInstance().sendCmdMessage((String) to.get("imUserName"), title, attributes);
    }

    /** the user's request to join the team, as a notice for each of its leaders and admins */
    public static void joinRequest(Store store, Map<String, Object> user, Map<String, Object> team) {
        for (Map<String, Object> row : TeamData.members(store, (String) team.get("teamID"))) {
            if (!TeamData.MEMBER.equals(row.get("role"))) {
                notice(store, user, store.find("users", "userID", row.get("userID")), MessageType.NOTICE_TEAM_APPLY, team,
                        user.get("userName") + "申请加入" + team.get("teamName"));
            }
        }
    }

    static Map<String, Object> user(Store store, String userID) {
        return store.find("users", "userID", userID, "用户不存在");
    }

    /** the user's friends, in the order they became friends */
    static List<Map<String, Object>> friends(Store store, Map<String, Object> user) {
        List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : store.table("friends")) {
            if (row.get("userID").equals(user.get("userID"))) {
                friends.add(store.find("users", "userID", row.get("otherID")));
            }
        }
        return friends;
    }

    private static boolean mayKnow(Store store, Map<String, Object> me, Map<String, Object> user) {
        for (Map<String, Object> row : store.table("teamMembers")) {
            if (row.get("userID").equals(me.get("userID"))
                    && TeamData.role(store, (String) row.get("teamID"), (String) user.get("userID")) != null) {
                return true;
            }
        }
        for (Map<String, Object> row : store.table("invitations")) {
            if (row.get("userID").equals(me.get("userID")) && row.get("phone").equals(user.get("userPhone"))
                    || row.get("userID").equals(user.get("userID")) && row.get("phone").equals(me.get("userPhone"))) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> pair(Store store, String table, Map<String, Object> user, Map<String, Object> other) {
        for (Map<String, Object> row : store.table(table)) {
            if (row.get("userID").equals(user.get("userID")) && row.get("otherID").equals(other.get("userID"))) {
                return row;
            }
        }
        return null;
    }

    private static void link(Store store, String table, Map<String, Object> user, Map<String, Object> other) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("userID", user.get("userID"));
        row.put("otherID", other.get("userID"));
        store.table(table).add(row);
    }

    private static List<Map<String, Object>> visible(List<Map<String, Object>> users) {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> user : users) {
            result.add(UserActions.visible(user));
        }
        return result;
    }
}
