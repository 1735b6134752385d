// Stand-in for Flutter's io.flutter.FlutterInjector (the Flutter engine host can't be had here):
// holds the FlutterLoader that a FlutterEngine initialises through.
package io.flutter;

import io.flutter.embedding.engine.loader.FlutterLoader;

public final class FlutterInjector {

    private static FlutterInjector instance;

    private final FlutterLoader flutterLoader;

    private FlutterInjector(FlutterLoader flutterLoader) {
        this.flutterLoader = flutterLoader;
    }

    public static synchronized FlutterInjector instance() {
        if (instance == null) {
            instance = new Builder().build();
        }
        return instance;
    }

    /**
     * This replaces the instance even after instance() has been read, whereas Flutter's injector
     * then throws IllegalStateException.
     */
    public static synchronized void setInstance(FlutterInjector injector) {
        instance = injector;
    }

    public static synchronized void reset() {
        instance = null;
    }

    public FlutterLoader flutterLoader() {
        return flutterLoader;
    }

    public static final class Builder {
        private FlutterLoader flutterLoader;

        public Builder setFlutterLoader(FlutterLoader flutterLoader) {
            this.flutterLoader = flutterLoader;
            return this;
        }

        public FlutterInjector build() {
            return new FlutterInjector(flutterLoader != null ? flutterLoader : new FlutterLoader());
        }
    }
}
