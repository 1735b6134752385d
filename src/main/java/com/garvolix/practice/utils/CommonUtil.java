/*
 * Holds shared constants: an extra key, integer codes named as result codes, experience refresh
 * tags and chat account identifiers. It also has a mutable fragment counter and one text cleaning
 * helper, StringFilter.
 */
package com.garvolix.practice.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CommonUtil {
    /**
     * 新闻的id标示符
     */
    public final static String NEWS_ID = "newsID";

    /**
     * 子fragment对应的标示符，从0开始，初始化为0
     */
    public static int fragmentID = 0;
    public static final String CHAT_APPNAME = "shixiapp";

    //获取群信息
    public static final int RESULT_CODE_TEAM_MANAGER = 100;
    //添加群管理员
    public static final int RESULT_CODE_TEAM_ADMIN = 1003;
    public static final int RESULT_CODE_POST_SEARCH_COMPANY = 2000;

    public static final int RESULT_CODE_TEAM_MEMBER = 1002;
    public static final int RESULT_CODE_TEAM_CREATE = 1005;
    public static final int RESULT_CODE_MESSAGE_LIST = 1006;
    public static final int RESULT_CODE_ME_FOLLOW = 1011;
    //刷新好友
    public static final int RESULT_CODE_FRIEND_REFRESH = 1007;


    public final static int RESULT_CODE_TEAM_CREATE_NOTICE = 1012;
    public final static int RESULT_CODE_TEAM_NOTICE = 1010;
    public final static int RESULT_CODE_TEAM_LOG_FILTRATE = 1008;
    public final static int RESULT_CODE_TEAM_LOG_CREATE = 1009;
    public final static int RESULT_CODE_TEAM_LOG_EDIT = 1013;
    public final static int RESULT_CODE_TEAM_LOG_DELETE = 1014;
    public final static int RESULT_CODE_TEAM_LOG_DETAIL = 1018;
    public final static int RESULT_CODE_TEAM_LOG_COMMENT = 1020;
    
    /**
     * Tags for the three kinds of experience change; because they are strings, receivers must
     * compare them with equals, not ==.
     */
    public final static String EXPERICENCE_REFRESH_TYPE_CREATE = "experience_create";
    public final static String EXPERICENCE_REFRESH_TYPE_DELETE = "experience_delete";
    public final static String EXPERICENCE_REFRESH_TYPE_UPDATE = "experience_update";



    //首页、岗位的过滤器
    public static final int RESULT_CODE_PRACTICE_SIGN_FILTRATE = 1015;
    //收到事件的刷新
    public static final int RESULT_CODE_PRACTICE_RECEIVER = 1016;
    // 发布事件的刷新
    public static final int RESULT_CODE_PRACTICE_PUBLISH = 1017;
    public static final int RESULT_CODE_SIGN_CALENDAR = 1018;

    /**
     * 去除字符串中的特殊字符、数字和空格
     *
     * @return 返回处理后的字符串
     * @throws PatternSyntaxException
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // The class covers ASCII and full-width punctuation, the digits 0 to 9 and the hyphen, so
        // letters, underscores and CJK ideographs are kept. The pattern is compiled again on every
        // call.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？1234567890\\-～〖〗『』《》＜＞]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // Spaces are removed after the regex because the class leaves them out. Only U+0020 is
        // stripped this way, so trim then drops only leading or trailing tabs and newlines, and
        // inner ones stay. Example: "a-b 1c！" loses '-', '1' and '！' to give "ab c", then "abc". A
        // null str makes matcher throw.
        return m.replaceAll("").replace(" ", "").trim();
    }


    public static final String CHAT_SYSTEM_USER_ID = "system";
    public static final String CHAT_SYSTEM_USER_NAME = "system";

    /**
     * Fixed identity of the customer-service account: user id, phone, display name, chat user name
     * and avatar location, all compile-time constants.
     */
    public static final String Customer_Services_USER_ID = "7bab5852-5a03-4cc9-8097-e46b97817571";
    public static final String Customer_Services_USER_PHONE = "10000000000";
    public static final String Customer_Services_USER_NAME = "客服";
    public static final String Customer_Services_IMUSER_NAME = "2dfa2c8633537e0e016aa41a168ab2e7";
    public static final String Customer_Services_USER_HEAD = "http://cdn.example/user-7bab5852-5a03-4cc9-8097-e46b97817571-1446711862560";
}
