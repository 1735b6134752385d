// Stand-in for Mob ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo: the name of the 新浪微博 platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
