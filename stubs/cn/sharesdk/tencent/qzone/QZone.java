// Stand-in for Mob ShareSDK's cn.sharesdk.tencent.qzone.QZone: the name of the QQ空间 platform.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
