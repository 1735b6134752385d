// Part of the stand-in for the app's school server (see BackendServer): job positions and their
// companies (position/*, company/detail), the position tags (industry > category > label) and the
// app's statistics of views and calls. "positions" rows carry the field names of the app's
// PositionModel plus the labelID of their tag; "companies" rows those of CompanyModel plus
// companyID. A position published in the last 7 days is a new one (invited), the others are
// recommended. A company with positions, the tags and a jobs banner are seeded for the screens.
package com.garvolix.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Seeding in register writes tag, company, position and banner rows into the server's shared Store
 * before any action is registered. Both position lists go through matching, which prepends each
 * hit, so rows come back in reverse store order before UserFindActions.page cuts them.
 * position/detail counts the type-5 rows that the statistics action appends and puts that count on
 * a copy, so the stored row keeps the zero lookedCount it was seeded with.
 */
public class JobActions {

    /** statistics type of a viewed position */
    private static final String LOOK = "5";
    private static final long TAG_VERSION = 1;

    static void register(final BackendServer server) {
        Store store = server.store();
        // 种子：标签、一家公司和它的职位、职位横幅
        String it = tag(store, "0", "1", "互联网/IT");
        String tech = tag(store, it, "2", "技术");
        String android = tag(store, tech, "3", "Android开发");
        tag(store, tech, "3", "Java开发");
        String edu = tag(store, tag(store, "0", "1", "教育培训"), "2", "教学");
        String assistant = tag(store, edu, "3", "助教");
        Map<String, Object> company = store.insert("companies", "companyID");
        company.put("companyName", "示例科技有限公司");
        company.put("industry", "互联网/IT");
        company.put("companyScale", "100-499人");
        company.put("companyType", "民营企业");
        company.put("companyAddress", "北京市海淀区中关村大街1号");
        company.put("companyDescription", "一家做移动应用的公司，常年招收实习生。");
        long day = TimeUnit.DAYS.toMillis(1);
        position(store, company, "Android开发实习生", android, 2, "北京市 海淀区", "3000-4000元/月", System.currentTimeMillis());
        position(store, company, "课程助教", assistant, 1, "北京市 朝阳区", "100元/天", System.currentTimeMillis() - 30 * day);
        Map<String, Object> banner = store.insert("banners", "bannerID");
        banner.put("title", "实习职位推荐");
        banner.put("itemType", 3);

        // 新职位邀请（7天内发布的）和推荐职位（其余的，分页）；type 0全部，1只要新职位，2只要推荐
        server.action("position/recommendAndInvitationList", request -> {
            String type = request.param("type");
            long since = System.currentTimeMillis() - 7 * day;
            List<Map<String, Object>> news = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> recommends = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> position : matching(request)) {
                ((Long) position.get("publishDate") >= since ? news : recommends).add(position);
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("newPositions", UserFindActions.page(request, "2".equals(type) ? new ArrayList<Object>() : news, 10));
            result.put("recommendPositions", UserFindActions.page(request, "1".equals(type) ? new ArrayList<Object>() : recommends, 10));
            return result;
        });

        // 按关键字、地区、标签搜索
        server.action("position/search", request -> {
            Map<String, Object> page = UserFindActions.page(request, matching(request), 10);
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("content", page.get("content"));
            result.put("hasNextPage", !(Boolean) page.get("last"));
            return result;
        });

        server.action("position/detail", request -> {
            Map<String, Object> position = request.store().find("positions", "positionID", request.param("positionID"), "职位不存在");
            int looked = 0;
            for (Map<String, Object> row : request.store().table("statistics")) {
                looked += LOOK.equals(row.get("type")) && position.get("positionID").equals(row.get("relationId")) ? 1 : 0;
            }
            Map<String, Object> copy = new LinkedHashMap<String, Object>(position);
            copy.put("lookedCount", looked);
            return copy;
        });

        // 全部标签和版本号，客户端每次整体替换
        server.action("position/tagList", request -> {
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            result.put("version", TAG_VERSION);
            result.put("list", request.store().table("positionTags"));
            return result;
        });

        server.action("company/detail", request -> {
            return request.store().find("companies", "companyID", request.param("companyID"), "公司不存在");
        });

        // 统计：看了哪个职位（type 5）、给谁打了电话等，记下是谁做的
        server.action("statistics", request -> {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("userID", UserActions.current(request).get("userID"));
            row.put("toUserId", request.param("toUserId"));
            row.put("relationId", request.param("relationId"));
            row.put("type", request.required("type", "缺少统计类型"));
            request.store().table("statistics").add(row);
            return null;
        });
    }

    /** the positions that match the request's keyword (name or company), place and label, newest first */
    private static List<Map<String, Object>> matching(Request request) {
        String keyword = request.param("keyword");
        String location = request.param("location");
        String labelID = request.param("labelID");
        List<Map<String, Object>> positions = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> position : request.store().table("positions")) {
            if ((empty(keyword) || ((String) position.get("positionName")).contains(keyword)
                    || ((String) position.get("positionOwnedCompanyName")).contains(keyword))
                    && (empty(location) || ((String) position.get("workingPlace")).contains(location))
                    && (empty(labelID) || labelID.equals(position.get("labelID")))) {
                positions.add(0, position);
            }
        }
        return positions;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String tag(Store store, String parentID, String level, String name) {
        Map<String, Object> tag = store.insert("positionTags", "labelID");
        tag.put("labelLevel", level);
        tag.put("labelName", name);
        tag.put("labelParentID", parentID);
        return (String) tag.get("labelID");
    }

    private static void position(Store store, Map<String, Object> company, String name, String labelID, int type,
                                 String place, String salary, long publishDate) {
        Map<String, Object> position = store.insert("positions", "positionID");
        position.put("positionName", name);
        position.put("labelID", labelID);
        position.put("positionType", type);
        position.put("workingPlace", place);
        position.put("highestDegree", "本科");
        position.put("positionSalary", salary);
        position.put("publishDate", publishDate);
        position.put("positionOwnedCompanyID", company.get("companyID"));
        position.put("positionOwnedCompanyName", company.get("companyName"));
        position.put("companyAddress", company.get("companyAddress"));
        position.put("positionDescription", "负责" + name + "的日常工作，每周至少实习四天。");
        position.put("publisherUserName", "人事部");
        position.put("publisherDuty", "招聘专员");
        List<Map<String, Object>> blips = new ArrayList<Map<String, Object>>();
        for (String text : new String[] {"包午餐", "弹性工作"}) {
            Map<String, Object> blip = new LinkedHashMap<String, Object>();
            blip.put("blip", text);
            blips.add(blip);
        }
        position.put("positionBlips", blips);
        position.put("deliverCount", 0);
        position.put("lookedCount", 0);
    }
}
