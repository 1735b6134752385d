// Stand-in for Mob ShareSDK's cn.sharesdk.wechat.moments.WechatMoments: the name of the 微信朋友圈 platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
