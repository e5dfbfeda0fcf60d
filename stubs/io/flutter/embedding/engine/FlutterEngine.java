// Stands in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine): it holds the
// engine's native bridge and renderer stand-ins.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

/**
 * Loads and attaches no native engine, unlike Flutter's class.
 */
public class FlutterEngine {
    public final FlutterJNI flutterJNI = new FlutterJNI();
    public final FlutterRenderer renderer = new FlutterRenderer(flutterJNI);
}
