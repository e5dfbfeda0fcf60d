/*
 * Routes binary messages between the app and Dart by channel name. setHandler fills a per-channel
 * map that dispatch reads for incoming messages, and send forwards outgoing messages to the engine
 * host. The constructor leaves host null, so host must be assigned before send is called.
 */
package unnamed;

import android.util.Log;

import io.flutter.embedding.engine.DartHost;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Kind 0 is the app's side of the Dart messenger: one binary handler per channel name, and
 * messages for Dart go to the engine host.
 */
public final class ComponentHandle implements Messenger {
    public final int kind;
    /**
     * Raw map from channel name to BinaryHandler; a later setHandler call for the same name
     * replaces the earlier handler.
     */
    public final HashMap handlers = new HashMap();
    public DartHost host;

    public ComponentHandle(int kind) {
        this.kind = kind;
    }

    @Override
    public void send(String channel, ByteBuffer message, Reply callback) {
        host.receive(channel, message, callback);
    }

    /**
     * A null handler removes the channel's handler.
     */
    @Override
    public void setHandler(String channel, BinaryHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Delivers a message from Dart. Without a handler, or when the handler throws, the reply is
     * null.
     */
    public void dispatch(String channel, ByteBuffer message, Reply reply) {
        BinaryHandler handler = (BinaryHandler) handlers.get(channel);
        if (handler == null) {
            // Replying null here means every incoming message still gets exactly one reply when no
            // listener is registered.
            reply.reply(null);
            return;
        }
        try {
            handler.onMessage(message, reply);
        } catch (RuntimeException e) {
            Log.e("DartMessenger", "Uncaught exception in binary message listener", e);
            reply.reply(null);
        }
    }
}
