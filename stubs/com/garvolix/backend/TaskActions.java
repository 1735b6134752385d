// Part of the stand-in for the app's school server (see BackendServer): practice tasks
// (userTask/*). "tasks" rows carry PracticeTaskModel's fields; "taskReceivers" rows tie a task to
// each user it was sent to, with the time the user first read it (0 while unread).
package com.garvolix.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskActions {

    /** 发送方式：发给整个团队 */
    public static final String SEND_TEAM = "1";

    static void register(BackendServer server) {
        // 发布任务：发给团队的其他成员或指定成员
        server.action("userTask/deploy", request -> {
            Map<String, Object> me = UserActions.current(request);
            String teamID = request.required("teamID", "缺少团队");
            Map<String, Object> task = request.store().insert("tasks", "taskID");
            for (String field : new String[] {"taskIcoUrl", "taskTitle", "taskText", "taskSendType", "taskType"}) {
                task.put(field, request.param(field));
            }
            String images = request.param("taskImageUrls");
            task.put("taskImageUrls", images == null || images.isEmpty() ? new ArrayList<String>()
                    : new ArrayList<String>(Arrays.asList(images.split(","))));
            task.put("taskUserUUID", me.get("userID"));
            task.put("taskCreator", me.get("userName"));
            task.put("taskDate", System.currentTimeMillis());
            task.put("teamID", teamID);
            List<String> receivers = new ArrayList<String>();
            if (SEND_TEAM.equals(request.param("taskSendType"))) {
                for (Map<String, Object> member : TeamData.members(request.store(), teamID)) {
                    receivers.add((String) member.get("userID"));
                }
            } else {
                receivers.addAll(Arrays.asList(request.required("userIDs", "请选择接收人").split(",")));
            }
            receivers.remove(me.get("userID"));
            for (String userID : receivers) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("taskID", task.get("taskID"));
                row.put("userID", userID);
                row.put("readTime", 0L);
                request.store().table("taskReceivers").add(row);
            }
            return model(request.store(), task);
        });
        // 团队里我发布的和发给我的任务，新的在前
        server.action("userTask/list", request -> {
            String userID = (String) UserActions.current(request).get("userID");
            List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> task : request.store().table("tasks")) {
                if (task.get("teamID").equals(request.param("teamID"))
                        && (task.get("taskUserUUID").equals(userID) || receiver(request.store(), task, userID) != null)) {
                    found.add(0, model(request.store(), task));
                }
            }
            return UserFindActions.page(request, found, 10);
        });
        // 任务详情；接收人第一次查看时记为已读
        server.action("userTask/detail", request -> {
            Map<String, Object> task = task(request);
            Map<String, Object> receiver = receiver(request.store(), task, (String) UserActions.current(request).get("userID"));
            if (receiver != null && receiver.get("readTime").equals(0L)) {
                receiver.put("readTime", System.currentTimeMillis());
            }
            return model(request.store(), task);
        });
        // 发布人提醒还没读的接收人
        server.action("userTask/remind", request -> {
            Map<String, Object> task = task(request);
            if (!task.get("taskUserUUID").equals(UserActions.current(request).get("userID"))) {
                throw new BackendServer.Failure("只有发布人可以提醒");
            }
            Map<String, Object> receiver = receiver(request.store(), task, request.param("userID"));
            if (receiver == null || !receiver.get("readTime").equals(0L)) {
                throw new BackendServer.Failure("该成员不需要提醒");
            }
            return null;
        });
    }

    private static Map<String, Object> task(Request request) {
        return request.store().find("tasks", "taskID", request.param("taskID"), "任务不存在");
    }

    private static Map<String, Object> receiver(Store store, Map<String, Object> task, String userID) {
        for (Map<String, Object> row : store.table("taskReceivers")) {
            if (row.get("taskID").equals(task.get("taskID")) && row.get("userID").equals(userID)) {
                return row;
            }
        }
        return null;
    }

    /** the task with its read and unread receivers, as the app's PracticeTaskModel */
    private static Map<String, Object> model(Store store, Map<String, Object> task) {
        Map<String, Object> model = new LinkedHashMap<String, Object>(task);
        List<Map<String, Object>> read = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> unread = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : store.table("taskReceivers")) {
            if (row.get("taskID").equals(task.get("taskID"))) {
                Map<String, Object> user = store.find("users", "userID", row.get("userID"));
                Map<String, Object> member = new LinkedHashMap<String, Object>();
                member.put("userID", user.get("userID"));
                member.put("userName", user.get("userName"));
                member.put("userImgUrl", user.get("userImgUrl"));
                member.put("readTime", row.get("readTime"));
                (row.get("readTime").equals(0L) ? unread : read).add(member);
            }
        }
        model.put("readUsers", read);
        model.put("readUserCount", read.size());
        model.put("unReadUsers", unread);
        model.put("unReadUserCount", unread.size());
        return model;
    }
}
