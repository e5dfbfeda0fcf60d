// Stands in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine): it holds the
// engine's native bridge and renderer stand-ins.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.renderer.e;

public class FlutterEngine {
    public final FlutterJNI flutterJNI = new FlutterJNI();
    public final e renderer = new e(flutterJNI);
}
