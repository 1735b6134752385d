// Part of the stand-in for the app's school server (see BackendServer): a team's notices and files.
// "teamNotices" rows carry the field names of the app's TeamNotifyModel; a notice sent to several
// teams is one row per team sharing a groupId, and its attachments ("noticeFiles") belong to the
// group. Who has read a notice is kept in "noticeReads". "teamFiles" rows carry the field names
// of the app's HttpTeamFileModel. Attachments and files are kept as uploaded files and served at
// /files/<name>. The seeded team starts with one notice that has an attachment.
package com.garvolix.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamNoticeActions {

    static void register(final BackendServer server) {
        // 种子：示例团队的一条带附件的通知
        Store store = server.store();
        Map<String, Object> team = store.find("teams", "teamName", "示例实习团队");
        Map<String, Object> notice = notice(store, team, Long.parseLong(store.newId()), "实习安排",
                "各位同学：\n请按附件中的安排准时到岗。", (String) team.get("teamLeaderName"));
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 2000; i++) {
            text.append("第").append(i).append("条：按时签到，认真填写实习日志。\n");
        }
        byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);
        Map<String, Object> file = new LinkedHashMap<String, Object>();
        file.put("groupId", notice.get("groupId"));
        file.put("name", store.newId() + ".txt");
        store.putFile((String) file.get("name"), data);
        file.put("fileExtName", "txt");
        file.put("originalFileName", "实习安排.txt");
        file.put("fileSize", data.length);
        store.table("noticeFiles").add(file);
        notice.put("noticeFileCount", 1);

        // 团队的通知，新的在前，带已读人数
        server.action("team/getNotice", request -> {
            UserActions.current(request);
            String teamID = (String) TeamActions.team(request).get("teamID");
            List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : request.store().table("teamNotices")) {
                if (row.get("teamID").equals(teamID) && before(row.get("publishTime"), request.param("beginTimeStamp"))) {
                    Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
                    copy.put("readedNum", reads(request.store(), row.get("noticeID")).size());
                    notices.add(0, copy);
                }
            }
            return UserFindActions.page(request, notices, 10);
        });

        // 把一条通知发给几个团队，返回最后一个团队（当前团队排在最后）的那条
        server.action("team/saveGroupNotice", request -> {
            UserActions.current(request);
            String title = request.required("noticeTitle", "请输入标题");
            String content = request.required("noticeContent", "请输入内容");
            long groupId = Long.parseLong(request.store().newId());
            Map<String, Object> saved = null;
            for (String teamID : request.required("teamUUIDs", "请选择您要群发的团队").split(",")) {
                Map<String, Object> target = request.store().find("teams", "teamID", teamID, "团队不存在");
                TeamActions.manager(request, target, false);
                saved = notice(request.store(), target, groupId, title, content, request.param("publisher"));
            }
            return saved;
        });

        server.action("team/delNotice", request -> {
            UserActions.current(request);
            Map<String, Object> row = request.store().find("teamNotices", "noticeID", request.param("id"), "通知不存在");
            TeamActions.manager(request, request.store().find("teams", "teamID", row.get("teamID")), false);
            request.store().table("teamNotices").remove(row);
            return null;
        });

        // 读通知：记下读者，返回已读人数
        server.action("team/calReadedNum", request -> {
            Map<String, Object> me = UserActions.current(request);
            Object noticeID = request.required("noticeID", "通知不存在");
            List<Map<String, Object>> reads = reads(request.store(), noticeID);
            boolean read = false;
            for (Map<String, Object> row : reads) {
                read |= row.get("userID").equals(me.get("userID"));
            }
            if (!read) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("noticeID", noticeID);
                row.put("userID", me.get("userID"));
                request.store().table("noticeReads").add(row);
            }
            return reads(request.store(), noticeID).size();
        });

        // 通知的附件
        server.action("team/getNoticeFile", request -> {
            UserActions.current(request);
            List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : request.store().table("noticeFiles")) {
                if (String.valueOf(row.get("groupId")).equals(request.param("groupId"))) {
                    Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
                    copy.put("fileUrl", server.url() + "/files/" + copy.remove("name"));
                    files.add(copy);
                }
            }
            return files;
        });

        // 团队文件：列表（新的在前）、上传
        server.action("team/getFileList", request -> {
            UserActions.current(request);
            String teamID = (String) TeamActions.team(request).get("teamID");
            List<Map<String, Object>> files = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> row : request.store().table("teamFiles")) {
                if (row.get("teamID").equals(teamID) && before(row.get("uploadTime"), request.param("beginTimeStamp"))) {
                    files.add(0, row);
                }
            }
            return UserFindActions.page(request, files, 10);
        });
        server.action("team/upload", request -> {
            Map<String, Object> me = UserActions.current(request);
            String teamID = (String) TeamActions.team(request).get("teamID");
            List<Request.FilePart> parts = request.files("file");
            if (parts.isEmpty()) {
                throw new BackendServer.Failure("请选择要上传的文件");
            }
            Request.FilePart part = parts.get(0);
            int dot = part.fileName.lastIndexOf('.');
            String ext = dot < 0 ? "" : part.fileName.substring(dot + 1);
            Map<String, Object> row = request.store().insert("teamFiles", "fileUUID");
            String name = row.get("fileUUID") + (dot < 0 ? "" : "." + ext);
            request.store().putFile(name, part.data);
            row.put("teamID", teamID);
            row.put("qiNiuFilePath", server.url() + "/files/" + name);
            row.put("fileExtName", ext);
            row.put("originalFilename", part.fileName);
            row.put("fileSize", String.valueOf(part.data.length));
            row.put("uploadUserName", me.get("userName"));
            row.put("uploadTime", now());
            return new BackendServer.Reply(null, "上传成功");
        });
    }

    private static Map<String, Object> notice(Store store, Map<String, Object> team, long groupId, String title,
                                              String content, String publisher) {
        Map<String, Object> row = store.insert("teamNotices", "noticeID");
        row.put("teamID", team.get("teamID"));
        row.put("groupId", groupId);
        row.put("noticeTitle", title);
        row.put("noticeContent", content);
        row.put("publisher", publisher);
        row.put("publishTime", now());
        row.put("noticeFileCount", 0);
        return row;
    }

    private static List<Map<String, Object>> reads(Store store, Object noticeID) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : store.table("noticeReads")) {
            if (row.get("noticeID").equals(noticeID)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** "yyyy-MM-dd HH:mm:ss", the form the app sends and reads times in */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** whether a stored time is not after the page's time (every row when the request gives none) */
    static boolean before(Object time, String pageTime) {
        return pageTime == null || pageTime.isEmpty() || String.valueOf(time).compareTo(pageTime) <= 0;
    }
}
