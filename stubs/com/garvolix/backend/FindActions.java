// Part of the stand-in for the app's school server (see BackendServer): finding and discovery
// (top/*: search users, teams, topics and news; recommendations and banners), topics, news,
// reports, following users, a user's details and applying to join a team. Topics, news and the
// banners are the school's own content: a few are seeded for the screens to start from.
package com.garvolix.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FindActions {

    static void register(final BackendServer server) {
        Store store = server.store();
        // 种子：话题、资讯类型和资讯、横幅
        row(store, "topics", "topicID", "topicTitle", "我的实习第一天");
        row(store, "topics", "topicID", "topicTitle", "实习生活");
        Map<String, Object> type = row(store, "newsTypes", "newsTypeId", "newsTypeName", "实习动态");
        row(store, "newsTypes", "newsTypeId", "newsTypeName", "就业指导");
        Map<String, Object> news = row(store, "news", "newsID", "newsTitle", "顶岗实习报名开始");
        news.put("newsTypeId", type.get("newsTypeId"));
        news.put("newsDescription", "本学期顶岗实习报名已经开始，请同学们按时报名。");
        news.put("newsContent", "<p>本学期顶岗实习报名已经开始，请同学们在本周内向带队老师报名。</p>");
        news.put("source", "教务处");
        news.put("publishTime", "2024-03-01 09:00:00");
        Map<String, Object> banner = row(store, "banners", "bannerID", "title", "校园实习秀");
        banner.put("itemType", 2);
        // 发现页的资讯横幅（itemType "2"：资讯）
        row(store, "recommendBanners", "bannerID", "bannerTitle", "实习资讯").put("itemType", "2");

        // 首页横幅（itemType 2：实习秀）
        server.action("top/getBanner", request -> request.store().table("banners"));

        // 发现：推荐的团队和用户、资讯横幅
        server.action("top/recommend", request -> {
            Map<String, Object> me = UserActions.current(request);
            Map<String, Object> result = found(request, me, "");
            result.put("bannerList", UserFindActions.page(request, request.store().table("recommendBanners"), 10));
            return result;
        });

        // 搜索：关键字匹配的用户、团队、话题、资讯
        server.action("top/found", request -> {
            Map<String, Object> me = UserActions.current(request);
            return found(request, me, request.param("keyword"));
        });

        server.action("topic/getAll", request -> {
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("favorites", new ArrayList<Object>());
            result.put("others", request.store().table("topics"));
            return result;
        });

        server.action("news/typeList", request -> request.store().table("newsTypes"));
        server.action("news/getListByType", request -> UserFindActions.page(request,
                matching(request.store().table("news"), "newsTypeId", request.param("newsTypeId")), 10));
        server.action("news/getDetails", request -> {
            return request.store().find("news", "newsID", request.param("newsID"), "资讯不存在");
        });

        // 举报
        server.action("report/add", request -> {
            Map<String, Object> me = UserActions.current(request);
            Map<String, Object> report = request.store().insert("reports", "reportID");
            report.put("userID", me.get("userID"));
            report.put("itemID", request.required("itemID", "举报对象不能为空"));
            report.put("itemType", request.param("itemType"));
            report.put("description", request.required("description", "举报内容不能为空"));
            return null;
        });

        // 关注用户；我关注的、关注我的
        server.action("user/follow", request -> {
            Map<String, Object> me = UserActions.current(request);
            String userID = request.required("userID", "缺少用户");
            if (!follows(request.store(), (String) me.get("userID"), userID)) {
                Map<String, Object> follow = new LinkedHashMap<String, Object>();
                follow.put("userID", me.get("userID"));
                follow.put("followID", userID);
                request.store().table("follows").add(follow);
            }
            return null;
        });
        server.action("user/getFollow", request -> followList(request, "userID", "followID"));
        server.action("user/getBeFollow", request -> followList(request, "followID", "userID"));

        // 用户详情：带所在团队和是否已关注
        server.action("user/getDetails", request -> {
            Map<String, Object> me = UserActions.current(request);
            Map<String, Object> user = MessageActions.user(request.store(), request.param("userID"));
            return details(request.store(), user, (String) me.get("userID"));
        });

        // 申请加入团队：默认加入的直接成为成员，需验证的等待审核
        server.action("team/apply", request -> {
            Map<String, Object> me = UserActions.current(request);
            Map<String, Object> team = TeamActions.team(request);
            String userID = (String) me.get("userID");
            if (TeamData.role(request.store(), (String) team.get("teamID"), userID) != null) {
                throw new BackendServer.Failure("你已经是该团队成员");
            }
            if ("2".equals(team.get("teamApplyType"))) {
                throw new BackendServer.Failure("该团队不允许加入");
            }
            if ("0".equals(team.get("teamApplyType"))) {
                TeamData.addMember(request.store(), team, me, TeamData.MEMBER);
            } else {
                Map<String, Object> apply = request.store().insert("teamApplies", "applyID");
                apply.put("teamID", team.get("teamID"));
                apply.put("userID", userID);
                MessageActions.joinRequest(request.store(), me, team);
            }
            return null;
        });
    }

    private static Map<String, Object> row(Store store, String table, String idField, String field, String value) {
        Map<String, Object> row = store.insert(table, idField);
        row.put(field, value);
        return row;
    }

    /** whether the user follows the other */
    public static boolean follows(Store store, String userID, String followID) {
        for (Map<String, Object> row : store.table("follows")) {
            if (row.get("userID").equals(userID) && row.get("followID").equals(followID)) {
                return true;
            }
        }
        return false;
    }

    /** the user as another user sees them: with their teams and whether that user follows them */
    public static Map<String, Object> details(Store store, Map<String, Object> user, String viewerID) {
        Map<String, Object> copy = UserActions.visible(user);
        List<Object> teams = new ArrayList<Object>();
        for (Map<String, Object> row : store.table("teamMembers")) {
            if (row.get("userID").equals(user.get("userID"))) {
                teams.add(TeamData.forUser(store, store.find("teams", "teamID", row.get("teamID")), viewerID));
            }
        }
        copy.put("teams", teams);
        copy.put("follow", follows(store, viewerID, (String) user.get("userID")));
        return copy;
    }

    private static List<Map<String, Object>> matching(List<Map<String, Object>> rows, String field, String keyword) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            if (keyword == null || String.valueOf(row.get(field)).contains(keyword)) {
                found.add(row);
            }
        }
        return found;
    }

    /** a page of each list that matches the keyword: users, teams (with the asking user's flags), topics, news */
    private static Map<String, Object> found(Request request, Map<String, Object> me, String keyword) {
        String userID = (String) me.get("userID");
        List<Object> users = new ArrayList<Object>();
        for (Map<String, Object> user : UserFindActions.others(request, me, keyword)) {
            users.add(details(request.store(), user, userID));
        }
        List<Object> teams = new ArrayList<Object>();
        for (Map<String, Object> team : matching(request.store().table("teams"), "teamName", keyword)) {
            teams.add(TeamData.forUser(request.store(), team, userID));
        }
        Map<String, Object> result = UserFindActions.page(request, users, 10);
        result.put("userList", UserFindActions.page(request, users, 10));
        result.put("teamList", UserFindActions.page(request, teams, 10));
        result.put("topicList", UserFindActions.page(request,
                matching(request.store().table("topics"), "topicTitle", keyword), 10));
        result.put("newsList", UserFindActions.page(request,
                matching(request.store().table("news"), "newsTitle", keyword), 10));
        return result;
    }

    /** a page of the users on the other side of the viewed user's follow rows */
    private static Map<String, Object> followList(Request request, String side, String other) {
        Map<String, Object> me = UserActions.current(request);
        String userID = request.param("userID") == null ? (String) me.get("userID") : request.param("userID");
        List<Object> users = new ArrayList<Object>();
        for (Map<String, Object> row : request.store().table("follows")) {
            if (row.get(side).equals(userID)) {
                users.add(details(request.store(), request.store().find("users", "userID", row.get(other)),
                        (String) me.get("userID")));
            }
        }
        return UserFindActions.page(request, users, 10);
    }
}
