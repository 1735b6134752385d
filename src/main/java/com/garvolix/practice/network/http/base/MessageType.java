package com.garvolix.practice.network.http.base;

/**
 * 通知消息类型代码
 */
public enum MessageType {

    /**
     * Codes are three-digit strings whose first digit groups them: 0 system, 2 user, 3 friend, 4
     * activity, 5 team, 6 task, 7 job, 9 other. Being strings, the leading zeros in "001" are
     * kept.
     */
    NOTICE_SYSTEM("001"), // 系统通知
    NOTICE_USER("201"), // 用户通知
    NOTICE_USER_LIKE("202"), // 用户通知-喜欢了你的关于技能秀
    NOTICE_USER_FAVORITE("203"), // 用户通知-收藏了你的关于技能秀
    NOTICE_USER_ADD("204"), // 用户通知-签到  添加积分 传1
    NOTICE_FRIEND("301"), // 好友通知
    NOTICE_FRIEND_ADD("302"), // 好友通知--同意后好友通过
    NOTICE_FRIEND_REMOVE("303"), // 好友通知-删除
    NOTICE_ACTIVITY("401"), // 用户--微秀通知
    NOTICE_ACTIVITY_LIKE("402"), // 用户--微秀点赞通知
    NOTICE_ACTIVITY_COMMENT("403"), // 用户--微秀评论通知
    NOTICE_TEAM("501"), // 团队--通知
    NOTICE_TEAM_ADD("502"), // 团队--加入团队,不需要对方同意 传1
    NOTICE_TEAM_APPLY("503"), // 团队--申请通过团队
    NOTICE_TEAM_LEAVE("504"), // 团队--退出团队
    NOTICE_TEAM_REMOVE("505"), // 团队--退出团队
    NOTICE_TEAM_DISSOLVE("506"), // 团队--解散团队，只会通知团队成员
    NOTICE_TEAM_INVITE_SUCCESS("507"), // 团队--邀请入队成功

    NOTICE_TASK("601"), // 任务-通知
    NOTICE_TASK_LIKE("602"), // 任务-点赞

    NOTICE_JOB("701"), // 就业类-通知

    NOTICE_OTHER("901") // 其他类-通知
    ;

    private String type;

    private MessageType(String type) {
        this.type = type;
    }

    /**
     * Finding a constant by code means looping over values() and comparing getType with equals.
     */
    public String getType() {
        return type;
    }
}
