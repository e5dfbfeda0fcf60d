/*
 * Sends binary messages on named channels and installs one handler per channel; the callback
 * passed to send receives the answer.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Carries binary messages between the app and the Dart side, one handler per channel name.
 */
public interface Messenger {
    void send(String channel, ByteBuffer message, Reply callback);

    void setHandler(String channel, BinaryHandler handler);
}
