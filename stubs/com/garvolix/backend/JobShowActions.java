// Part of the stand-in for the app's school server (see BackendServer): the job-show posts
// (activity/*). "activities" rows carry the field names of the app's ActivityModel, with their
// tags, likers and comments; the post's image is kept as an uploaded file. A post marked private
// is seen by its author and the author's teammates only. Lists page newest first and carry the
// last five comments of each post; the detail carries all of them.
package com.garvolix.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Each list and per-post action first resolves the asking user through UserActions.current and
 * checks the post with visible, so an outsider asking for a post whose privacy is 1 gets the same
 * failure as for a missing one. feed applies the route's own filter and prepends each match,
 * giving reverse store order, before paging with 5 passed to UserFindActions.page. forUser returns
 * a copy carrying the counts, the user's like flag and a cut comment list. Likes and comments are
 * added or removed in place on the stored post's own lists.
 */
public class JobShowActions {

    static void register(final BackendServer server) {
        // 发布：图片(base64)、描述、标签、话题、可见范围、价格
        server.action("activity/add", request -> {
            Map<String, Object> me = UserActions.current(request);
            String image = request.required("actImgBase64", "请选择图片");
            String name = request.store().newId() + ".jpg";
            request.store().putFile(name, Base64.getMimeDecoder().decode(image));
            Map<String, Object> act = request.store().insert("activities", "actID");
            act.put("actType", "0");
            act.put("actDescription", request.param("actDescription"));
            act.put("actImageUrl", server.url() + "/files/" + name);
            act.put("actUserImageUrl", me.get("userImgUrl"));
            act.put("createBy", me.get("userID"));
            act.put("creator", me.get("userName"));
            act.put("createOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            act.put("privacy", request.param("privacy") == null ? 0 : Integer.parseInt(request.param("privacy")));
            act.put("priceInfo", request.param("priceInfo"));
            Map<String, Object> topic = request.store().find("topics", "topicID", request.param("topicID"));
            act.put("topicID", topic == null ? null : topic.get("topicID"));
            act.put("topicName", topic == null ? null : topic.get("topicTitle"));
            List<Object> tags = new ArrayList<Object>();
            JsonElement json = request.json().get("actTags");
            if (json != null && json.isJsonArray()) {
                for (JsonElement tag : json.getAsJsonArray()) {
                    tags.add(new Gson().fromJson(tag, Map.class));
                }
            }
            act.put("actTags", tags);
            act.put("actLikeUser", new ArrayList<Object>());
            act.put("actComments", new ArrayList<Object>());
            return null;
        });

        // 各种动态列表
        server.action("activity/getAll", request -> feed(request, act -> true));
        server.action("activity/getByUser", request -> feed(request,
                act -> act.get("createBy").equals(request.param("userID"))));
        server.action("activity/getByTeam", request -> feed(request,
                act -> TeamData.role(request.store(), request.param("teamID"), (String) act.get("createBy")) != null));
        server.action("activity/getByTopic", request -> feed(request,
                act -> request.param("topicID").equals(act.get("topicID"))));
        server.action("activity/getByTag", request -> feed(request, act -> {
            for (Object tag : (List<?>) act.get("actTags")) {
                if (((Map<?, ?>) tag).get("title").equals(request.param("tag"))) {
                    return true;
                }
            }
            return false;
        }));
        server.action("activity/getByFollow", request -> feed(request,
                act -> FindActions.follows(request.store(), request.param("userID"), (String) act.get("createBy"))));
        // 好友的动态（"friends"行：userID与otherID互为好友）
        server.action("activity/getByFriend", request -> feed(request, act -> {
            for (Map<String, Object> row : request.store().table("friends")) {
                if (row.get("userID").equals(request.param("userID")) && row.get("otherID").equals(act.get("createBy"))) {
                    return true;
                }
            }
            return false;
        }));

        // 详情（全部评论）
        server.action("activity/getDetails", request ->
                forUser(request, visibleAct(request), Integer.MAX_VALUE));

        // 赞/取消赞
        server.action("activity/like", request -> {
            Map<String, Object> me = UserActions.current(request);
            List<Map<String, Object>> likers = list(visibleAct(request), "actLikeUser");
            if (!likers.removeIf(liker -> liker.get("userID").equals(me.get("userID")))) {
                Map<String, Object> liker = new LinkedHashMap<String, Object>();
                liker.put("userID", me.get("userID"));
                liker.put("userName", me.get("userName"));
                likers.add(liker);
            }
            return null;
        });

        // 赞过的人
        server.action("activity/getlike", request -> {
            List<Object> users = new ArrayList<Object>();
            for (Map<String, Object> liker : list(visibleAct(request), "actLikeUser")) {
                users.add(UserActions.visible(request.store().find("users", "userID", liker.get("userID"))));
            }
            return users;
        });

        // 评论或回复（commentID为回复的评论）
        server.action("activity/sendComment", request -> {
            Map<String, Object> me = UserActions.current(request);
            List<Map<String, Object>> comments = list(visibleAct(request), "actComments");
            String content = request.required("actComment", "评论内容不能为空");
            Map<String, Object> comment = new LinkedHashMap<String, Object>();
            comment.put("commentID", request.store().newId());
            comment.put("actID", request.param("actID"));
            comment.put("commentContent", content);
            comment.put("commentUserID", me.get("userID"));
            comment.put("commentUserName", me.get("userName"));
            comment.put("commentUserImageUrl", me.get("userImgUrl"));
            for (Map<String, Object> to : comments) {
                if (to.get("commentID").equals(request.param("commentID"))) {
                    comment.put("commentToUserName", to.get("commentUserName"));
                    comment.put("commentToUserImageUrl", to.get("commentUserImageUrl"));
                }
            }
            comment.put("createOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            comments.add(comment);
            return comment;
        });

        server.action("activity/getComments", request -> list(visibleAct(request), "actComments"));

        // 删除自己的动态
        server.action("activity/delete", request -> {
            Map<String, Object> me = UserActions.current(request);
            Map<String, Object> act = visibleAct(request);
            if (!act.get("createBy").equals(me.get("userID"))) {
                throw new BackendServer.Failure("只能删除自己的秀");
            }
            request.store().table("activities").remove(act);
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> act, String field) {
        return (List<Map<String, Object>>) act.get(field);
    }

    /** whether the user may see the post: public, own, or a teammate's */
    static boolean visible(Store store, Map<String, Object> act, String userID) {
        if (!Integer.valueOf(1).equals(act.get("privacy")) || act.get("createBy").equals(userID)) {
            return true;
        }
        for (Map<String, Object> row : store.table("teamMembers")) {
            if (row.get("userID").equals(userID)
                    && TeamData.role(store, (String) row.get("teamID"), (String) act.get("createBy")) != null) {
                return true;
            }
        }
        return false;
    }

    /** the post named by actID that the asking user may see */
    private static Map<String, Object> visibleAct(Request request) {
        Map<String, Object> me = UserActions.current(request);
        Map<String, Object> act = request.store().find("activities", "actID", request.param("actID"));
        if (act == null || !visible(request.store(), act, (String) me.get("userID"))) {
            throw new BackendServer.Failure("该秀已被删除");
        }
        return act;
    }

    /** a page of the visible posts that match, newest first */
    private static Map<String, Object> feed(Request request, Predicate<Map<String, Object>> filter) {
        Map<String, Object> me = UserActions.current(request);
        List<Map<String, Object>> acts = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> act : request.store().table("activities")) {
            if (visible(request.store(), act, (String) me.get("userID")) && filter.test(act)) {
                acts.add(0, forUser(request, act, 5));
            }
        }
        return UserFindActions.page(request, acts, 5);
    }

    /** a copy of the post for the asking user: its counts, the user's like and the last comments */
    private static Map<String, Object> forUser(Request request, Map<String, Object> act, int comments) {
        String userID = (String) UserActions.current(request).get("userID");
        Map<String, Object> copy = new LinkedHashMap<String, Object>(act);
        List<Map<String, Object>> likers = list(act, "actLikeUser");
        List<Map<String, Object>> all = list(act, "actComments");
        copy.put("actLikeCount", likers.size());
        copy.put("actCommentCount", all.size());
        copy.put("like", likers.stream().anyMatch(liker -> liker.get("userID").equals(userID)));
        copy.put("actComments", new ArrayList<Object>(all.subList(Math.max(0, all.size() - comments), all.size())));
        return copy;
    }
}
