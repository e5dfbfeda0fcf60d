/*
 * Routes accessibility messages: the target's tertiary slot is read again on every message, so a
 * bridge set or cleared later takes effect on the next one. Every message gets a null reply
 * whether or not a bridge handled it, so the sender is never left without an answer.
 */
package unnamed;

import io.flutter.view.AccessibilityBridge;

import java.util.Map;

/**
 * Kind 3 takes the framework's messages on flutter/accessibility (target: the accessibility
 * channel, a FileSystem of kind 2) to the accessibility bridge the channel keeps; without a bridge
 * they are dropped. Each message is answered with null.
 */
public final class ChannelHandlerAdapter implements MessageHandler {
    public final int kind;
    public final Object target;

    public ChannelHandlerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onMessage(Object message, ReplyHandler reply) {
        // Throws ClassCastException if the target is not a FileSystem or its tertiary slot holds
        // something other than an AccessibilityBridge.
        AccessibilityBridge bridge = (AccessibilityBridge) ((FileSystem) this.target).tertiary;
        if (bridge != null) {
            Map event = (Map) message;
            // The message must be a map with a String under type, an Integer under nodeId and a
            // map under data; a missing key passes null through to the bridge.
            bridge.onMessage((String) event.get("type"), (Integer) event.get("nodeId"), (Map) event.get("data"));
        }
        reply.handleKeyResult(null);
    }
}
