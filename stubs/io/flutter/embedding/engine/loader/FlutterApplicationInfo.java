// Stand-in for Flutter's io.flutter.embedding.engine.loader.FlutterApplicationInfo: where the app's
// compiled Dart library is found.
package io.flutter.embedding.engine.loader;

public final class FlutterApplicationInfo {

    public final String aotSharedLibraryName;
    public String nativeLibraryDir;

    public FlutterApplicationInfo(String aotSharedLibraryName, String nativeLibraryDir) {
        this.aotSharedLibraryName = aotSharedLibraryName;
        this.nativeLibraryDir = nativeLibraryDir;
    }
}
