/*
 * Replaces Flutter's loader so the AOT library can be taken from the hot-update folder instead of
 * the installed package. activation builds an injector around a new instance of this loader and
 * installs it as the FlutterInjector singleton, which affects loader lookups made after it runs.
 * When initialization is requested, the override checks for hot/lib/libapp.so. If that file
 * exists, it redirects the private FlutterApplicationInfo.nativeLibraryDir to
 * HotCommon.getHotLibDir before the parent loader finishes. Otherwise, or on any exception, it
 * leaves the paths as they were.
 */
package com.garvolix.practice;

import android.content.Context;
import android.util.Log;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.loader.FlutterApplicationInfo;
import io.flutter.embedding.engine.loader.FlutterLoader;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 加载类注入器
 */
public class HotFlutterLoader extends FlutterLoader {
    public HotFlutterLoader() {
        super();
    }


    // 用本加载器重置 FlutterInjector 单例
    public static void activation(){
        HotFlutterLoader loader = new HotFlutterLoader();
        final FlutterInjector flutterInjector =
                new FlutterInjector.Builder().setFlutterLoader(loader).build();
        // reset drops the current singleton so that setInstance can install the injector built
        // with this loader.
        FlutterInjector.reset();
        FlutterInjector.setInstance(flutterInjector);
        Log.i("---hot---","已重置FlutterInjector单例");

    }

    @Override
    public void ensureInitializationComplete(Context applicationContext, String[] args){
        Log.i("---hot---","加载类注入 HotLoader no ensureInitializationComplete DEBUG=false JIT_RELEASE=false");

        File lib = new File(HotCommon.getHotLibAppSo(applicationContext));
        // 判断修复包存在
        if(lib.exists()){

            try {
                //修改底包中的字段
                Field field = FlutterLoader.class.getDeclaredField("flutterApplicationInfo");
                field.setAccessible(true);
                FlutterApplicationInfo info = (FlutterApplicationInfo)field.get(this);
                Log.i("---hot---","--aot-shared-library-name=" + info.nativeLibraryDir+"|||"+info.aotSharedLibraryName);
                Field field2 = FlutterApplicationInfo.class.getDeclaredField("nativeLibraryDir");
                field2.setAccessible(true);
                // Only the directory changes and aotSharedLibraryName stays the same, so the hot
                // lib folder must hold a file under that same name.
                field2.set(info,HotCommon.getHotLibDir(applicationContext));
                Log.i("---hot---","--aot-shared-library-name=" + info.nativeLibraryDir+"|||"+info.aotSharedLibraryName);

                // super runs only after the redirect; any exception in this block falls back to
                // initialization in the catch below.
                super.ensureInitializationComplete(applicationContext,args);

                Log.i("---hot---","--end set dir=" + info.nativeLibraryDir+"|||"+info.aotSharedLibraryName);
            }   catch (Exception e){
                e.printStackTrace();
                Log.i("---hot---","换包加载出现异常");
                super.ensureInitializationComplete(applicationContext,args);
            }
        }else{

            Log.i("---hot---","load fail. 补丁不存在，使用底包的os文件");

            super.ensureInitializationComplete(applicationContext,args);
        }


    }

}
