// Stand-in for Mob ShareSDK's cn.sharesdk.tencent.qq.QQ: the name of the QQ platform.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
