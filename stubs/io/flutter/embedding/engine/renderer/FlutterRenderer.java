// Stands in for the Flutter engine's renderer (io.flutter.embedding.engine.renderer.FlutterRenderer):
// it keeps the pointer data packets it receives.
package io.flutter.embedding.engine.renderer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterJNI;

public class FlutterRenderer {
    public final FlutterJNI flutterJni;
    /** The bytes of each packet received, in order. */
    public final List<ByteBuffer> pointerPackets = new ArrayList<>();

    public FlutterRenderer(FlutterJNI flutterJni) {
        this.flutterJni = flutterJni;
    }

    public void dispatchPointerDataPacket(ByteBuffer buffer, int position) {
        ByteBuffer copy = buffer.duplicate();
        copy.position(0);
        copy.limit(position);
        // Keeps a view of bytes 0 to position in the buffer's byte order, sharing the caller's
        // bytes, instead of handing them to the engine as Flutter's renderer does.
        pointerPackets.add(copy.slice().order(buffer.order()));
    }
}
