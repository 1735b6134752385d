// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngine (the Flutter engine host can't be
// had here): initialises through the injector's FlutterLoader and carries the Dart executor whose
// messenger delivers method calls to the channels' handlers; no Dart code runs.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context, String[] dartVmArgs) {
        FlutterLoader loader = FlutterInjector.instance().flutterLoader();
        loader.startInitialization(context.getApplicationContext());
        loader.ensureInitializationComplete(context.getApplicationContext(), dartVmArgs);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
