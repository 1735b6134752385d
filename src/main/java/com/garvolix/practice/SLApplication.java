/*
 * Application subclass that on start sets up image loading, analytics and chat, restores the
 * chosen school's server address for a logged-in user, then starts a one-shot location.
 * Process-wide state lives in instance fields reached through getApplication(): the current
 * location, a contacts cache and whether the exit dialog is showing. Static helpers open the main
 * and login screens. logout tears down chat, user data and six local tables before returning to
 * login.
 */
package com.garvolix.practice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.help.ISDKHelper;
import com.garvolix.libs.db.ITable;
import com.garvolix.libs.location.LocationFactory;
import com.garvolix.libs.location.base.ILocationClient;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.libs.location.base.OnLocationListener;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UMengConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.ui.login.LoginActivity;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.me.friend.adapter.ContactAdapter.ViewTypeModel;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.widget.HintDialog;

import java.util.List;

/**
 * 应用入口：初始化聊天、图片加载、统计和定位，保存全局的定位结果和通讯录缓存
 */
public class SLApplication extends BaseApplication {

    /**
     * Set in onCreate; getApplication returns null before that.
     */
    private static SLApplication application;

    /** 当前位置，定位成功前是默认位置 */
    private LocationModel location = new LocationModel();
    /** 通讯录缓存 */
    private List<ViewTypeModel> contactModels;
    /** 退出提示框是否正在显示 */
    private boolean isShowDialog;

    public static SLApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        // Runs first, so BaseApplication has set mContext and initialized xUtils before the SDK
        // setup below.
        super.onCreate();
        // Set before the init calls, so getApplication already returns this instance while they
        // run.
        application = this;
        ImageLoaderUtil.getInstance().initImageLoader(this);
        UMengConfig.getInstance().initSDK(this);
        initChat();
        // 已登录时不经过登录页，这里恢复所选学校的服务器地址
        if (!StringUtils.isEmpty(UserConfig.getInstance(this).getKey())) {
            SchoolHttpModel schoolHttpModel = getSchoolHttpModel();
            // No school, unparsable JSON or an empty URL leaves HttpConfig's server address
            // untouched.
            if (schoolHttpModel != null && !StringUtils.isEmpty(schoolHttpModel.getUrl())) {
                HttpConfig.getInstance().setServerAddress(schoolHttpModel.getUrl());
            }
        }
        // Runs last. The first fix replaces the default location asynchronously, so early readers
        // see 0.0, 0.0.
        initLocation();
    }

    /** 聊天引擎按保存的声音、震动设置初始化 */
    private void initChat() {
        ISDKHelper sdkHelper = ChatFactory.getInstance().getDefaultChatEngine(this).getSDKHelper();
        int messageSwitch = PreferenceConfig.getInstance(this).getMessageSwitch();
        // One switch value drives both flags: 1 gives sound only, 2 vibration only, 3 both, and 0
        // or any other value neither.
        sdkHelper.getModel().setMessageSound(messageSwitch == 1 || messageSwitch == 3);
        sdkHelper.getModel().setMessageVibrate(messageSwitch == 2 || messageSwitch == 3);
        // Called after both flags are set on the model.
        sdkHelper.initOptions();
    }

    /** 启动时定位一次 */
    private void initLocation() {
        // A new client is made here and kept only by the listener below, which stops it.
        final ILocationClient locationClient = LocationFactory.getInstance().getLocationClient(this);
        locationClient.registerLocationListener(new OnLocationListener() {
            @Override
            public void onReceiveLocation(LocationModel locationModel) {
                setLocation(locationModel);
                // One-shot: the client stops after the first result. A fix already being converted
                // on another thread may still arrive and replace location again.
                locationClient.stop();
            }

            @Override
            public void onFailReceiveLocation(String info) {
                // On failure the default location stays.
                locationClient.stop();
            }
        });
        locationClient.start();
    }

    public LocationModel getLocation() {
        return location;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public List<ViewTypeModel> getContactModels() {
        return contactModels;
    }

    public void setContactModels(List<ViewTypeModel> contactModels) {
        this.contactModels = contactModels;
    }

    /** 已选择的学校，未选择或无法解析时为null */
    public SchoolHttpModel getSchoolHttpModel() {
        String json = PreferenceConfig.getInstance(this).getSchoolHttpModel();
        if (!StringUtils.isEmpty(json)) {
            try {
                // The saved value is the school model as JSON text.
                return new Gson().fromJson(json, SchoolHttpModel.class);
            } catch (JsonSyntaxException e) {
                // Malformed JSON is logged and treated like no school, so the method returns null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /** 进入主界面 */
    public static void startMain(Context context) {
        context.startActivity(new Intent(context, TabBarActivity.class));
    }

    /** 进入登录界面 */
    public static void startLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** 资料是否完善：院系、专业、班级都已填写 */
    public static boolean perfectProfile(Context context) {
        UserConfig userConfig = UserConfig.getInstance(context);
        // All three must be non-empty; a single empty field gives false.
        return !StringUtils.isEmpty(userConfig.getSecondaryCollegeName())
                && !StringUtils.isEmpty(userConfig.getMajorName())
                && !StringUtils.isEmpty(userConfig.getClassName());
    }

    /** 记录登录的手机号，下次登录时自动填写 */
    public void saveHistoryNo(Context context) {
        // Reads the phone from UserConfig at the time of the call.
        PreferenceConfig.getInstance(context).setHistoryNO(UserConfig.getInstance(context).getUserPhone());
    }

    /** 未登录时的操作转到登录 */
    public void joinLogin(Activity activity) {
        // Only opens login; the calling activity stays open.
        startLogin(activity);
    }

    /** 退出登录：退出聊天，清除用户信息，关闭所有界面回到登录 */
    public void logout(Activity activity) {
        // Order: chat logout, user config cleared, local tables emptied, contact cache dropped,
        // login opened, then every tracked activity finished.
        ChatFactory.getInstance().getDefaultChatEngine(activity).getChatManager().logout();
        UserConfig.getInstance(activity).clear();
        // 清空本账号的本地数据：通知、好友、团队会话、团队通知、日志和文件
        TableFactory tables = TableFactory.getInstance();
        for (ITable<?> table : new ITable<?>[] {tables.getMessageTable(activity), tables.getFriendTable(activity),
                tables.getTeamChatTable(activity), tables.getTeamNotifyTable(activity), tables.getTeamLogTable(activity),
                tables.getTeamFileTable(activity)}) {
            // Return values are ignored, so a table that fails to clear is not reported.
            table.deleteAll();
        }
        // getContactModels returns null until the next account's list is set.
        contactModels = null;
        startLogin(activity);
        AppManager.getAppManager().finishAllActivity();
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    /** 账号异常（被移除、在其他设备登录）的提示框，确定后退出登录 */
    public void showExitHintDialog(final Activity activity, int contentRes) {
        // Set before the dialog shows and cleared by either button, so isShowDialog reports
        // whether the dialog is up.
        isShowDialog = true;
        HintDialog dialog = new HintDialog(activity);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                isShowDialog = false;
                // Confirm clears the flag first, then logs out using the dialog's activity.
                logout(activity);
            }

            @Override
            public void onCancel() {
                isShowDialog = false;
            }
        });
        dialog.showBtn(contentRes, 0, true, false);
    }
}
