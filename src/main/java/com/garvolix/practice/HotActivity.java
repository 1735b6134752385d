/*
 * Runs a startup update check before handing off to MainActivity. It reads the "nohot" and "env"
 * manifest metadata, creates the hot directories, gathers CPU ABI, local code version, device id
 * and brand, and posts them as JSON to a version endpoint. The response picks one of two paths: a
 * forced base-APK update (a market redirect, a cached verified APK, or an xUtils download), or a
 * code-package check that downloads a zip, unzips it, records the new version and continues
 * through gotoFlutter. Every UI change goes through changeView, which posts a HotViewVo to a
 * main-looper Handler; the layout is inflated on the first such message.
 */
package com.garvolix.practice;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own click listener. Views are told apart by integer tags set in initContentView: 0
 * for the install button and 1 for the background layout.
 */
public class HotActivity extends Activity implements View.OnClickListener {
    // 当前手机cpu类型
    private String cpuType = null;
    // 本地热更新代码版本
    private int localVersion = 0;
    // 设备唯一码
    private String userId = "";
    // 获取代码包类表
    private String reqUrl = "https://api.gxy.example:9000/";
    // 当前环境
    private String env = "";
    // 界面是否初始化
    private boolean isInit = false;
    // 是否禁用热更新
    private boolean nohot = false;
    // 下载任务
    private Callback.Cancelable cancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not the task root and was started with an action, it closes at once
        // instead of starting a second update check alongside the existing task.
        if (!isTaskRoot() && getIntent().getAction() != null) {
            finish();
            return;
        }

        // Any failure while reading metadata is swallowed, including a missing metaData bundle,
        // which throws on getString. In that case nohot stays false and the update runs.
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            String _nohot = appInfo.metaData.getString("nohot");
            // Only the exact string "yes" disables hot update; any other value, or no value,
            // leaves it enabled.
            nohot = (_nohot != null) && (_nohot.equals("yes"));
            Log.i("---hot---", "nohot=" + _nohot);

            if (nohot) {
                // Returning here skips the window setup and startUpdate, so no layout is ever set
                // on this path.
                gotoFlutter();
                return;
            }
        } catch (Exception e) {
        }

        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The no-title request above is only valid because no content view exists yet;
            // setContentView runs later, on the first changeView.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.LTGRAY);
        }
        //开始更新
        startUpdate();
    }

    @Override
    protected void onDestroy() {
        if (cancelable != null) {
            // Cancels the running APK or code download so its callbacks stop queuing view updates.
            cancelable.cancel();
        }
        // Drops queued view messages so doChangeView does not run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initContentView() {
        // doChangeView calls this on every message, so the flag makes the layout inflate and the
        // listeners attach only once.
        if (isInit) {
            return;
        }
        isInit = true;
        setContentView(R.layout.activity_hot);
        Button btn = findViewById(R.id.btnInstall);
        btn.setOnClickListener(this);
        // onClick unboxes these tags as int, so every view registered here needs an Integer tag.
        btn.setTag(0);

        ConstraintLayout layout = findViewById(R.id.constraintLayout);
        layout.setOnClickListener(this);
        layout.setTag(1);
    }

    /**
     * Can run more than once, because onClick calls it again. Each call re-reads metadata,
     * overwrites the fields and sends a new version request.
     */
    public void startUpdate() {
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            String _env = appInfo.metaData.getString("env");
            env = _env != null ? _env : "";
            Log.i("---hot---", "env=" + _env);
            // Only env "debug" selects the alternate server; any other value, or no value, keeps
            // the default.
            reqUrl = (_env != null) && (_env.equals("debug")) ? "http://203.0.113.10:19100/" : "https://api.gxy.example:9000/";
        } catch (Exception e) {
        }
        // 设置 hot.server 时更新服务器指向它（本机运行、测试）
        reqUrl = System.getProperty("hot.server", reqUrl);


        //1.创建hot相关目录
        createHotDir();
        //2.获取当前手机cpu类型
        cpuType = HotCommon.getAbis();
        Log.i("---hot---", "cpuType=" + cpuType);
        //3.获取现在本地版本
        localVersion = HotCommon.getLocalHotVersion(getApplication());
        // localVersion is sent in the request and is also the value updateCode compares against
        // the remote codeVersion.
        Log.i("---hot---", "localVersion=" + localVersion);
        //4.获取设备唯一码
        userId = HotCommon.getUserId(getApplication());
        Log.i("---hot---", "userId=" + userId);
        //5.获取版本信息 - 网络请求
        getRemoteHotVersion();
    }

    @Override
    public void onClick(View v) {
        // Only views tagged in initContentView use this listener, so the tag is always 0 or 1.
        int type = (int) v.getTag();
        if (type == 0) {
            // HotViewVo.apkPath and marketType are static state in HotViewVo. A known package path
            // is installed directly; otherwise the user is sent to a market, with marketType 0
            // meaning the default store and any other value meaning the store app named by its
            // package.
            if (HotViewVo.apkPath != null) {
                HotCommon.installApk(getApplication(), HotViewVo.apkPath);
            } else {
                if (HotViewVo.marketType == 0) {
                    //默认应用市场分发
                    MarketUtils.getTools().startMarket(this.getApplicationContext());
                } else {
                    //应用宝分发
                    MarketUtils.getTools().startMarket(this.getApplicationContext(), this.getApplicationContext().getPackageName(), "com.tencent.android.qqdownloader");
                }
            }
            //重新检测更新
            startUpdate();

        } else {
            // A background tap retries only while the last shown state is an error; at other times
            // it does nothing.
            if (HotViewVo.isError) {
                Log.i("---hot---", "重新加载...单击");
                startUpdate();
            }
        }
    }

    /**
     * 创建Hot相关目录
     */
    public void createHotDir() {
        try {
            //判断目录是否存在，不存在则创建
            File assetsDir = new File(HotCommon.getHotAssetsDir(getApplication()));
            if (!assetsDir.exists()) {
                assetsDir.mkdirs();
            }
            File libDir = new File(HotCommon.getHotLibDir(getApplication()));
            if (!libDir.exists()) {
                libDir.mkdirs();
            }
            File tempDir = new File(HotCommon.getHotTempDir(getApplication()));
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }

            File apkDownLoadDir = new File(HotCommon.getApkDownLoadDir(getApplication()));
            if (!apkDownLoadDir.exists()) {
                apkDownLoadDir.mkdirs();
            }
        } catch (Exception e) {
            // If any directory cannot be created, the process ends instead of continuing without
            // storage for downloads.
            System.exit(0);
        }
    }

    /**
     * 从服务器获取版本信息
     */
    public void getRemoteHotVersion() {
        // Builds the request body. cpuType, localVersion and userId must already be set by
        // startUpdate.
        Map<String, Object> param = new HashMap<>();
        param.put("cpuType", cpuType);
        param.put("localCodeVersion", localVersion);
        param.put("userId", userId);
        param.put("brand", MarketUtils.getTools().getDeviceBrand());
        PackageInfo pinfo = new PackageInfo();
        try {
            // If the package lookup fails, the two localApk keys are simply left out of the body.
            pinfo = this.getApplication().getPackageManager().getPackageInfo(this.getPackageName(), 0);
            param.put("localApkVersion", pinfo.versionName);
            param.put("localApkBuildVersion", pinfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject(param);
        String url = reqUrl + "system/noauthentication/v1/hotLoad";
        Log.i("---hot---", "url=" + url);
        // The handler is bound to the calling thread's looper. handleMessage casts message.obj to
        // the JSON response.
        PostUtil.post(url, jsonObject.toString(), new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                JSONObject resp = (JSONObject) message.obj;
                try {
                    Object obj = resp.get("data");
                    // A JSON null "data" prints as "null", which counts as no data for this CPU
                    // type. A missing "data" key throws instead and reaches the catch below.
                    if (obj == null || obj.toString().equals("null")) {
                        Log.i("---hot---", "cpuType 无法获取到版本数据");
                        changeView(HotViewVo.errorCpuType());
                        return;
                    }

                    JSONObject data = (JSONObject) resp.get("data");
                    //获取apk update信息
                    Log.i("---hot---", "version data = " + data);
                    int apkBuildVersion = data.getInt("apkBuildVersion");
                    int apkForcedUpdate = data.getInt("apkForcedUpdate");
                    // A forced update with a lower local versionCode downloads the APK; every
                    // other case checks the code package. For example, with apkBuildVersion 120, a
                    // local 118 goes to updateApk and a local 120 goes to updateCode.
                    if (apkForcedUpdate == 1) {
                        //表示需要强制一致
                        Log.i("---hot---", "底包设置为强制更新");
                        //获取当前apk版本
                        PackageInfo pinfo = getApplication().getPackageManager().getPackageInfo(getPackageName(), 0);
                        int localVersionCode = pinfo.versionCode;
                        if (localVersionCode < apkBuildVersion) {
                            //表示当前apk版本低于线上版本
                            Log.i("---hot---", "底包版本低于线上版本，需要强制更新");
                            updateApk(data);
                        } else {
                            //检测热更新版本号
                            Log.i("---hot---", "底包版本高于线上版本，开始检测代码更新");
                            updateCode(data);
                        }
                    } else {
                        Log.i("---hot---", "底包不需要强制更新，开始检测代码更新");
                        updateCode(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("---hot---", "请求版本信息出错" + e.getMessage());
                    // The catch covers missing keys, bad types and anything thrown by updateApk or
                    // updateCode, and shows one generic error view for all of them.
                    changeView(HotViewVo.error("获取版本信息出错"));
                }
            }
        });
    }

    /**
     * 更新
     */
    public void updateApk(JSONObject data) throws JSONException, IOException {
        //检测文件是否下载完毕，断点续传，否则下载apk更新包 xutils
        int apkBuildVersion = data.getInt("apkBuildVersion");
        JSONObject market = null;
        try {
            // "market" is optional; getJSONObject throws when it is absent, which leaves market
            // null and skips both market checks.
            market = data.getJSONObject("market");
        } catch (Exception e) {
            Log.i("---hot---", "resp market 出错了 " + e);
        }

        if (market != null) {
            Log.i("---hot---", "resp market 有数据");
            try {
                String mType = MarketUtils.getTools().getDeviceBrand();
                // The market object maps a device brand to the build its store offers. If that
                // build is at least the required one, the user is sent to the default market (type
                // 0). A missing brand key throws and falls through to the "YYB" check.
                boolean result = market.getInt(mType) >= apkBuildVersion;
                Log.i("---hot---", "resp market " + mType + "=" + result);
                if (result) {
                    changeView(HotViewVo.successMarket("应用市场更新", 0));
                    return;
                }
            } catch (Exception e) {
                Log.i("---hot---", "resp market 出错了 " + e);
            }
            try {
                // The second check uses the "YYB" entry and also requires isCheckBaiduOrYYB to
                // accept that store's package before showing market type 1.
                boolean result = market.getInt("YYB") >= apkBuildVersion;
                Log.i("---hot---", "resp market YYB=" + result);
                if (result && MarketUtils.getTools().isCheckBaiduOrYYB(this.getApplicationContext(), "com.tencent.android.qqdownloader")) {
                    changeView(HotViewVo.successMarket("应用市场更新", 1));
                    return;
                }
            } catch (Exception e) {
                Log.i("---hot---", "resp market 出错了 " + e);
            }
        } else {
            Log.i("---hot---", "resp market 数据为 null");
        }

        String apkMd5 = data.getString("apkMd5");
        String apkDownLoadUrl = data.getString("apkDownLoadUrl");
        //根据apkVersion命名：GXY_2_4_5_2022070701
        String apkVersion = data.getString("apkVersion");
        // For example, apkVersion "3.1.0" and build 310 give GXY_3_1_0_310.apk, so each build gets
        // its own file name.
        String apkFileName = "GXY_" + apkVersion.replace(".", "_") + "_" + apkBuildVersion + ".apk";
        String apkPath = HotCommon.getApkDownLoadDir(getApplication()) + File.separator + apkFileName;
        Log.i("---hot---", "本地apk更新包安装目录=" + apkPath);
        File apkDownLoadFile = new File(apkPath);
        // A cached file is reused only when its MD5 matches apkMd5; on a mismatch it is deleted
        // and downloaded again.
        if (apkDownLoadFile.exists()) {
            //如果存在，对比md5值，如果相同，则直接安装
            String curMd5 = HotCommon.getFileMD5(apkDownLoadFile);
            if (apkMd5 != null && curMd5.equals(apkMd5)) {
                Log.i("---hot---", "本地存在对应安装包，已检测md5");
                changeView(HotViewVo.successInstall(apkPath));
                return;
            }
            Log.i("---hot---", "本地存在对应安装包，md5不一致，删除无效安装包");

            //否则删除文件
            apkDownLoadFile.delete();
        }
        apkDownLoadFile.createNewFile();
        RequestParams params = new RequestParams(apkDownLoadUrl);
        params.setSaveFilePath(apkPath);
        // Auto-rename is off, so the file lands at apkPath, which the MD5 check and the install
        // both use afterwards.
        params.setAutoRename(false);
        params.setAutoResume(true);
        params.setExecutor(new PriorityExecutor(2, true));
        params.setCancelFast(true);

        // Stored so onDestroy can cancel it. The APK and code downloads share this one field.
        cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                Log.i("---hot---", "apk 等待下载onWaiting");
                changeView(HotViewVo.loading(0));
            }

            @Override
            public void onStarted() {
                Log.i("---hot---", "apk 开始开始下载");
                changeView(HotViewVo.loading(0));

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i("---hot---", "apk 真实长度" + total);
                // The float division keeps fractions; for example, 2,500,000 of 10,000,000 bytes
                // gives 0.25 × 100 = 25.
                changeView(HotViewVo.loading((int) (((float) current / total) * 100)));
            }

            @Override
            public void onSuccess(File result) {
                Log.i("---hot---", "apk 下载成功.onSuccess");
                //获取下载的文件路径，进行安装
                String curMd5 = HotCommon.getFileMD5(apkDownLoadFile);
                // A null or empty apkMd5 skips verification; otherwise a mismatch shows an error
                // and nothing is installed.
                if (apkMd5 == null || apkMd5.equals("") || curMd5.equals(apkMd5)) {
                    //直接安装
                    changeView(HotViewVo.successInstall(apkPath));
                    // The view switches to the install state and the installer is also started
                    // directly, so the user need not tap the button.
                    HotCommon.installApk(getApplicationContext(), apkPath);
                } else {
                    changeView(HotViewVo.error("安装包检测异常"));
                }
                Log.i("---hot---", "curMd5=" + curMd5 + "  apkMd5=" + apkMd5);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("---hot---", "apk 下载错误" + ex.getMessage());
                changeView(HotViewVo.error("安装包下载错误"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.i("---hot---", "apk 取消下载.onCancelled");
                changeView(HotViewVo.error("安装包下载取消"));
            }

            @Override
            public void onFinished() {
                Log.i("---hot---", "apk 下载完成.onFinished");
            }
        });
    }

    /**
     * 检测是否需要热更新代码
     */
    public void updateCode(JSONObject data) throws JSONException, IOException {
        String codeDownLoadUrl = data.getString("codeDownLoadUrl");
        // For example, with a local version of 5, a codeVersion of 5 goes straight on with no
        // download, while 6 downloads CODE_6.zip.
        int codeVersion = data.getInt("codeVersion");
        //判断更新版本号与本地版本号时候大于
        if (localVersion >= codeVersion) {
            gotoFlutter();
            return;
        }
        //需要下载代码包更新
        //下载位置 hot/temp/CODE_1.zip
        String codeFileName = "CODE_" + codeVersion + ".zip";
        String codePath = HotCommon.getHotTempDir(getApplication()) + File.separator + codeFileName;
        File codeDownLoadFile = new File(codePath);
        //判断文件是否存在，如果存在则删除
        if (codeDownLoadFile.exists()) {
            Log.i("---hot---", "本地存在对应代码包，则删除");
            codeDownLoadFile.delete();
        }
        codeDownLoadFile.createNewFile();
        RequestParams params = new RequestParams(codeDownLoadUrl);
        params.setSaveFilePath(codePath);
        params.setAutoRename(false);
        params.setAutoResume(true);
        params.setExecutor(new PriorityExecutor(2, true));
        params.setCancelFast(true);

        cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                Log.i("---hot---", "code等待下载onWaiting");
                changeView(HotViewVo.loading(0));
            }

            @Override
            public void onStarted() {
                Log.i("---hot---", "code开始开始下载");
                changeView(HotViewVo.loading(0));

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Log.i("---hot---", "code真实长度" + total);
                changeView(HotViewVo.loading((int) (((float) current / total) * 100)));
            }

            @Override
            public void onSuccess(File result) {
                Log.i("---hot---", "code下载成功.onSuccess");
                //获取下载的文件路径，进行解压
                changeView(HotViewVo.unzip());
                // The zip is unzipped before the version is stored. If unzipping throws, the
                // stored version stays unchanged and the next start downloads the package again.
                try {
                    //开始解压这个包
                    HotCommon.unzipFileAndDelete(codeDownLoadFile, HotCommon.getHotDir(getApplicationContext()) + File.separator);
                    //更新本地代码版本
                    HotCommon.setLocalHotVersion(getApplicationContext(), codeVersion);

                    changeView(HotViewVo.unzipSuccess());
                    // Continues only after a successful unzip; on an unzip error the activity
                    // stays on the error view.
                    gotoFlutter();
                } catch (IOException e) {
                    e.printStackTrace();
                    changeView(HotViewVo.unzipError());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("---hot---", "下载错误" + ex.getMessage());
                changeView(HotViewVo.error("代码包下载错误"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.i("---hot---", "取消下载.onCancelled");
                changeView(HotViewVo.error("代码包下载取消"));
            }

            @Override
            public void onFinished() {
                // Only logs; the unzip itself runs in onSuccess.
                Log.i("---hot---", "下载完成，开始解压");
            }
        });

    }

    public void gotoFlutter() {

        // Activation is skipped when hot update is disabled, so the onCreate path with nohot set
        // only starts MainActivity.
        if (!nohot) HotFlutterLoader.activation();
        //最终跳转逻辑
        Intent intent = new Intent(HotActivity.this, com.garvolix.practice.MainActivity.class);
        // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task and removes this
        // activity from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    /**
     * 主线程通信
     */
    private final Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what 1, a view update from changeView, is handled. If the package lookup in
            // doChangeView fails, that update is only logged.
            switch (msg.what) {
                case 1:
                    HotViewVo vo = (HotViewVo) msg.obj;
                    try {
                        doChangeView(vo);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    };

    /**
     * Built on the main looper, so doChangeView always touches views on the UI thread. callback is
     * declared above it, so it is already set when this field initializes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper(), callback);

    /**
     * 切换ui
     */
    public void changeView(HotViewVo obj) {
        // Can be called from any thread, including download callbacks; the view work is deferred
        // to mHandler.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    /**
     * 处理ui显示
     */
    public void doChangeView(HotViewVo vo) throws PackageManager.NameNotFoundException {
        // The first message inflates the layout, so views exist from here on even if onCreate
        // never set content.
        initContentView();
        ImageView img = (ImageView) findViewById(R.id.iconLoad);
        img.setImageResource(vo.getIcon());

        TextView tipsView = findViewById(R.id.textTips);
        tipsView.setText(vo.getTips());
        tipsView.setTextColor(vo.getTipsColor());

        TextView progressTips = findViewById(R.id.progressTips);
        progressTips.setText(vo.getProgressTips());

        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Progress comes from HotViewVo; for the loading states it is the 0–100 percentage
        // computed in onLoading.
        progressBar.setProgress(vo.getProgress());

        Button btn = findViewById(R.id.btnInstall);
        btn.setVisibility(vo.isShowBtn() ? View.VISIBLE : View.INVISIBLE);
        btn.setText(vo.getBtnLabel());

        PackageInfo pinfo = getApplication().getPackageManager().getPackageInfo(this.getPackageName(), 0);
        TextView tipsV = findViewById(R.id.textVersion);
        // Shows versionName, versionCode, the code version read at startUpdate, and a debug
        // suffix; for example 2.4.5, 245, 3 and env "debug" end in "v2.4.5_245_3_debug".
        tipsV.setText("工学云 v" + pinfo.versionName + "_" + pinfo.versionCode + "_" + localVersion + (env.equals("debug") ? "_debug" : ""));
    }

}
