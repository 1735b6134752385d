/*
 * Runs the Flutter UI and lets it load a replacement compiled Dart library from a local hot-update
 * folder. onCreate reads a "nohot" manifest flag first, because Flutter asks getFlutterShellArgs
 * for engine flags during super.onCreate, and that method adds the replacement library path only
 * when the file exists and the flag is off. After the engine starts, initChannel opens one
 * MethodChannel per constant name. Each handler passes the call's method name to a public method
 * that mostly forwards to HotCommon or MarketUtils and sends the result back to Dart. Umeng
 * analytics is pre-initialised in onCreate and told of each pause and resume.
 */
package com.garvolix.practice;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.base.BmfMapApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umeng_common_sdk.UmengCommonSdkPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.io.File;
import java.io.IOException;

public class MainActivity extends FlutterActivity {
    private static final String testFun = "testFun";
    private static final String setUserId = "setUserId";
    private static final String setLocalHotVersion = "setLocalHotVersion";
    private static final String unzipFileAndDelete = "unzipFileAndDelete";
    private static final String getCpuType = "getCpuType";
    private static final String getApkCodeVersion = "getApkCodeVersion";
    private static final String deleteHotDir = "deleteHotDir";
    private static final String getLocalHotVersion = "getLocalHotVersion";
    private static final String getHotDir = "getHotDir";
    private static final String initBaiduMap = "initBaiduMap";
    private static final String gotoHotPage = "gotoHotPage";
    private static final String getUserId = "getUserId";
    private static final String getDeviceBrand = "getDeviceBrand";
    private static final String startMarket = "startMarket";
    private static final String startYyb = "startYyb";
    private static final String isHasYyb = "isHasYyb";
    /**
     * True only when the manifest meta-data "nohot" equals "yes". It is set in onCreate before the
     * engine exists and read by getFlutterShellArgs, so it must be settled before super.onCreate
     * runs.
     */
    private boolean nohot = false;
    /**
     * Registers only the generated plugins; the app's own channels are added later by initChannel
     * from onCreate.
     */
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);


    }

    /**
     * Starts from the default shell flags and appends --aot-shared-library-name pointing at
     * libapp.so in the hot library folder, so the engine loads that file instead of the bundled
     * one. With no file, or with nohot true, the default flags are returned unchanged, and every
     * flag is logged either way.
     */
    @Override
    public FlutterShellArgs getFlutterShellArgs() {
        FlutterShellArgs flutterShellArgs=super.getFlutterShellArgs();
        String libPath=HotCommon.getHotLibDir(getApplicationContext())+File.separator+"libapp.so";
        Log.i("---hot---","libPath="+libPath);
        // Both conditions are needed: without the existence check the engine would be pointed at a
        // missing file, and nohot lets a build ignore a library left in that folder.
        if(new File(libPath).exists()&&!nohot){
            Log.i("---hot---","libPath=文件存在，开始设置热更新加载路径");
            flutterShellArgs.add("--aot-shared-library-name="+libPath);
        }
        Log.i("---hot---","flutterShellArgs=详细数据如下.");
        String[] ss=flutterShellArgs.toArray();
        for (int i=0;i<ss.length;i++) {
            Log.i("---hot---",ss[i]);
        }
        return flutterShellArgs;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Any failure here, including a manifest with no meta-data bundle or no "nohot" key,
            // is swallowed and leaves nohot false, so hot loading stays on by default.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            String hot= appInfo.metaData.getString("nohot");
            if (hot!=null&&hot.equals("yes")){
                nohot=true;
            }
            Log.i("---hot---","nohot="+hot);
         } catch (Exception e) {
        }
        // HotFlutterLoader.activation runs before super.onCreate so that its effect is in place
        // when the engine starts. It is skipped when hot loading is off.
        if(!nohot){
        HotFlutterLoader.activation();
        }
        // super.onCreate creates the Flutter engine and calls getFlutterShellArgs, so nohot must
        // already be set by this point. getFlutterEngine only returns the engine after this line,
        // which is why initChannel comes last.
        super.onCreate(savedInstanceState);
        // Umeng pre-initialisation with a fixed app key and channel "Umeng"; SDK logging is
        // switched on right after.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng");
        UMConfigure.setLogEnabled(true);
        UmengCommonSdkPlugin.setContext(this);
        Log.i("UMLog", "onCreate@MainActivity");
        initChannel();
    }

    /**
     * Reports the pause to Umeng analytics, paired with the resume report in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    /**
     * Each channel's name equals the constant of the same name, and each handler uses
     * methodCall.method, the name Dart invoked, as its only input; call arguments are ignored. For
     * example, invoking method "42" on the setLocalHotVersion channel stores version 42 and
     * replies "42". A null method name gets notImplemented.
     */
    private void initChannel(){
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),testFun).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(testFun(methodCall.method));
             }else {
                result.notImplemented();
             }
            });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),setUserId).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(setUserId(methodCall.method));
             }else {
                result.notImplemented();
             }
            });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),setLocalHotVersion).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(setLocalHotVersion(methodCall.method));
             }else {
                result.notImplemented();
             }
            });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),unzipFileAndDelete).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(unzipFileAndDelete(methodCall.method));
             }else {
                result.notImplemented();
             }
            });
        // From here on the target methods take no input, so the method name only has to be
        // non-null and its value is unused.
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),getCpuType).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(getCpuType());
             }else {
                result.notImplemented();
             }
            });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),getApkCodeVersion).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(getApkCodeVersion());
             }else {
                result.notImplemented();
             }
            });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),deleteHotDir).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(deleteHotDir());
             }else {
                result.notImplemented();
             }
            });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),getLocalHotVersion).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(getLocalHotVersion());
             }else {
                result.notImplemented();
             }
            });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),getHotDir).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(getHotDir());
             }else {
                result.notImplemented();
             }
            });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),initBaiduMap).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(initBaiduMap());
             }else {
                result.notImplemented();
             }
            });
        // Replies with an empty string once HotActivity has been started.
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),gotoHotPage).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(gotoHotPage());
            }else {
                result.notImplemented();
            }
        });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),getUserId).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(getHotUserId());
            }else {
                result.notImplemented();
            }
        });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),getDeviceBrand).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(getDeviceBrand());
            }else {
                result.notImplemented();
            }
        });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),startMarket).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(startMarket());
            }else {
                result.notImplemented();
            }
        });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),startYyb).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(startYyb());
            }else {
                result.notImplemented();
            }
        });
        new MethodChannel(getFlutterEngine().getDartExecutor().getBinaryMessenger(),isHasYyb).setMethodCallHandler((methodCall, result) -> {
            if (methodCall.method!=null){
                result.success(isHasYyb());
            }else {
                result.notImplemented();
            }
        });
    }
    /**
     * Test echo for the channel: prints the received text and returns it after a fixed greeting
     * prefix.
     */
    public String testFun(String param) {
        System.out.println("传递的参数是" + param);
        return "您好." + param;
    }
    /**
     * Stores the id through HotCommon and echoes it back. An IOException from storage is printed
     * and the reply becomes "error".
     */
    public String setUserId(String param) {
        try {
            HotCommon.setUserId(getApplication(),param);
            return param;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "error";
    }
    public String setLocalHotVersion(String param) {
        try {
            // Integer.valueOf parses the method name. Only an IOException is mapped to "error"; a
            // non-numeric name raises NumberFormatException out of the handler instead.
            HotCommon.setLocalHotVersion(getApplication(),Integer.valueOf(param));
            return param;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "error";
    }
    /**
     * Passes the file at the given path to HotCommon.unzipFileAndDelete, with the hot folder plus
     * a trailing separator as the target. Replies "success", or "fail" if HotCommon throws an
     * IOException.
     */
    public String unzipFileAndDelete(String param) {
        try {
            HotCommon.unzipFileAndDelete(new File(param),HotCommon.getHotDir(getApplicationContext())+File.separator);
            return "success";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "fail";
    }
    /**
     * This method and the four after it return HotCommon's values as they are, passing the
     * application or its context as the argument.
     */
    public String getCpuType() {
          return  HotCommon.getAbis();
    }
    public String getApkCodeVersion() {
          return  HotCommon.getApkCodeVersion();
    }
    public String deleteHotDir() {
          return  HotCommon.deleteHotDir(getApplication());
    }
    public int getLocalHotVersion() {
          return  HotCommon.getLocalHotVersion(getApplication());
    }
    public String getHotDir() {
          return  HotCommon.getHotDir(getApplication());
    }
    /**
     * Initialises the Baidu map SDK with BaseApplication's static context, not this activity, and
     * always replies "success".
     */
    public String initBaiduMap() {
          BmfMapApplication.initBaiduMap(BaseApplication.mContext);
          return  "success";
    }
    /**
     * Starts HotActivity as the root of a new task. FLAG_ACTIVITY_CLEAR_TASK together with
     * FLAG_ACTIVITY_NEW_TASK removes this activity and the rest of its task, so the Flutter screen
     * is gone after the switch.
     */
    public String gotoHotPage() {

          Intent intent=new Intent(this,HotActivity.class);
           intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                  Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
          return  "";
    }

    /**
     * Reads back, through HotCommon, the id written by setUserId. It is served on the getUserId
     * channel.
     */
    public String getHotUserId() {
        return HotCommon.getUserId(getApplication());
    }

    public String getDeviceBrand() {
        return MarketUtils.getTools().getDeviceBrand();
    }
    /**
     * Asks MarketUtils to open the store with the application context, then replies with an empty
     * string whether or not anything opened.
     */
    public String startMarket() {
        MarketUtils.getTools().startMarket(getApplicationContext());
        return  "";
    }
    /**
     * Uses the three-argument startMarket of MarketUtils, passing this app's package name and a
     * fixed store package name. It replies with an empty string.
     */
    public String startYyb() {
        MarketUtils.getTools().startMarket(getApplicationContext(),getApplicationContext().getPackageName(),"com.tencent.android.qqdownloader");
        return  "";
    }
    /**
     * Asks MarketUtils to check the fixed store package and turns its boolean into a string reply:
     * "1" for true, "0" for false.
     */
    public String isHasYyb() {
        boolean b =MarketUtils.getTools().isCheckBaiduOrYYB(getApplicationContext(),"com.tencent.android.qqdownloader");
        return  (b?"1":"0");
    }


}
