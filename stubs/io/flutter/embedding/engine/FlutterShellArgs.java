// Stand-in for Flutter's io.flutter.embedding.engine.FlutterShellArgs: the engine's start arguments.
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.List;

public class FlutterShellArgs {

    private final List<String> args = new ArrayList<String>();

    public void add(String arg) {
        args.add(arg);
    }

    public String[] toArray() {
        return args.toArray(new String[0]);
    }
}
