/*
 * Callback for raw byte messages on a channel; the answer goes back through the reply.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Receives the binary messages of one channel.
 */
public interface BinaryHandler {
    void onMessage(ByteBuffer message, Reply reply);
}
