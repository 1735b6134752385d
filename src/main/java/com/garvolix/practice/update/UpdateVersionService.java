/*
 * Background service that asks the server whether a newer app version exists and hands the result
 * to the current screen. Each start reads startType from the intent: 0, automatic, goes through
 * isNeedRequestUpdate, which requires a logged-in user and allows one check per calendar day
 * unless the stored model is update type "2"; 1, manual, skips that throttle. Both paths need a
 * network connection, and getNewestVersion uses the static isRunVersion flag so only one check or
 * download flow runs at a time. A successful reply is saved with its time and passed to
 * BaseActivity.showInstallDialog; failures clear the stored model. The service stops itself when
 * the callback finishes.
 */
package com.garvolix.practice.update;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.UpdateVersionConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.version.VersionApiClient;
import com.garvolix.practice.network.http.version.getVersion.GetVersionBinding;
import com.garvolix.practice.network.http.version.getVersion.GetVersionResult;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

import java.util.Date;

/**
 * 更新版本后台服务
 */
public class UpdateVersionService extends Service {
    /**
     * Shared with NewVersionDownloadTask: set when a request starts, cleared on every failure path
     * here, and cleared by the download task once an offered download ends or is cancelled.
     */
    public static boolean isRunVersion = false;
    private UpdateVersionConfig updateVersionConfig;
    /**
     * Kept between starts and overwritten only when the intent carries the extra, so a start
     * without it reuses the previous type.
     */
    private int startType = 0; //启动类型 0、服务自动启动 1、手动启动

    @Override
    public void onCreate() {
        super.onCreate();

        updateVersionConfig = UpdateVersionConfig.getInstance(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("服务启动成功");
        // The intent can be null when the system restarts the service, so the previous startType
        // is kept then.
        if (intent != null && intent.hasExtra("startType")){  //获取启动类型
            startType = intent.getIntExtra("startType", 0);
        }

        // Only automatic starts are throttled; a manual start always queries when online.
        if (startType == 0) {
            boolean isNeedUpdate = isNeedRequestUpdate(this);
            if (isNeedUpdate) {
                //检测当前网络
                if (Tools.isNetworkConnected(this)) {
                    //连接成功
                    getNewestVersion();
                } else {
                    stopSelf();
                }
            } else {
                stopSelf();
            }
        } else {
            //检测当前网络
            if (Tools.isNetworkConnected(this)) {
                //连接成功
                getNewestVersion();
            } else {
                stopSelf();
            }
        }

        // Every branch above either calls stopSelf or makes a request whose callback calls it.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 是否需要服务器请求更新
     *
     * @return true为需要，false为不需要
     */
    private boolean isNeedRequestUpdate(Context context) {
        // No user key means not logged in, and then no update is offered.
        String userKey = UserConfig.getInstance(context).getKey();
        if (!StringUtils.isEmpty(userKey)) {
            UpdateVersionConfig versionConfig = UpdateVersionConfig.getInstance(context);
            UpdateVersionModel updateVersionModel = versionConfig.getUpdateVersionModel();

            //获取更新记录时间
            long updateTime = versionConfig.getUpdateVersionTime();
            // Zero means no check time has been stored yet, so the first check always runs.
            if (updateTime == 0) {
                //第一次进入，直接请求
                return true;
            }

            //格式化时间，便于比较当前时间是否为同一天
            String previousUpdateTime = TimesUtils.getDateLong(updateTime, "yyyy-MM-dd");
            // Both times are cut to day precision, so a check late one evening and another just
            // after midnight count as different days.
            String nowTime = TimesUtils.getDateLong(new Date().getTime(), "yyyy-MM-dd");

            //当前时间与上次请求时间是否是同一天
            if (nowTime.equals(previousUpdateTime)) {
                //同一天不需要请求 但需要判断强更
                if (updateVersionModel != null && "2".equals(updateVersionModel.getUpdateType())) {
                    //强更
                    return true;
                } else {
                    return false;
                }
            } else {
                //不同一天，需要请求检测更新
                return true;
            }
        } else {
            //未登陆状态下，不提示下载新版本；
            return false;
        }
    }

    /**
     * 获取最新版本信息
     */
    private void getNewestVersion() {
        // A check or download already in progress makes this start stop without a second request.
        if (!isRunVersion) {
            isRunVersion = true;

            String versionName = Tools.getVersionName(this);
            // The reply arrives asynchronously through the listener below, which is where the flag
            // and the service are finally released.
            VersionApiClient.getInstance().getVersion(this, versionName, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modeBinding, boolean isSuccess) {
                    if (isSuccess) {
                        GetVersionBinding getVersionBinding = (GetVersionBinding) modeBinding;
                        UpdateVersionModel updateVersionModel = getVersionBinding.getDisplayData();

                        if (updateVersionModel != null) {
                            //记录当前时间
                            updateVersionConfig.setUpdateVersionTime(new Date().getTime());
                            try {
                                //执行保存对象
                                Gson gson = new Gson();
                                String versionJson = gson.toJson(updateVersionModel);
                                updateVersionConfig.setUpdateVersionModel(versionJson);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //查看当前activity状态，弹出下载框
                            Activity curActivity = AppManager.getAppManager().currentActivity();
                            if (curActivity != null) {
                                BaseActivity baseActivity = (BaseActivity) curActivity;
                                baseActivity.showInstallDialog(updateVersionModel);
                            } else {
                                // With no screen to show the offer on, the flag is released so a
                                // later start can retry.
                                isRunVersion = false;
                            }
                        } else {
                            isRunVersion = false;
                        }
                    } else {
                        isRunVersion = false;

                        if (modeBinding != null) {
                            try {
                                DefaultFailModelBinding failModelBinding = (DefaultFailModelBinding) modeBinding;
                                GetVersionResult versionResult = (GetVersionResult) failModelBinding.getmResult();
                                if (versionResult != null) {
                                    String code = versionResult.getCode();

                                    // Only this result code records the check time and clears the
                                    // stored model; a manual start also shows the server's memo.
                                    if ("040001".equals(code)) {
                                        //记录当前时间
                                        updateVersionConfig.setUpdateVersionTime(new Date().getTime());
                                        updateVersionConfig.setUpdateVersionModel("");

                                        //手动触发,添加吐丝提示msg
                                        if (startType == 1){
                                            ToastUtil.show(UpdateVersionService.this, versionResult.getMemo());
                                        }
                                    }
                                } else {
                                    // Clearing the stored model also removes any stale type "2",
                                    // which would otherwise force a check on every automatic
                                    // start.
                                    updateVersionConfig.setUpdateVersionModel("");
                                }
                            } catch (Exception e) {
                                updateVersionConfig.setUpdateVersionModel("");
                            }
                        } else {
                            updateVersionConfig.setUpdateVersionModel("");
                        }
                    }

                    // Runs after every callback outcome, ending the service once the reply is
                    // handled.
                    stopSelf();
                }
            });
        } else {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only started.
        return null;
    }
}
