// Stand-in for Mob ShareSDK's cn.sharesdk.framework.PlatformDb: a platform's sign-in data. No
// platform is authorised here, so it holds no user.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
