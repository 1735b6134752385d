// Stand-in for Mob ShareSDK's cn.sharesdk.wechat.friends.Wechat: the name of the 微信好友 platform.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
