/*
 * Converts channel messages to byte buffers and back.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Turns channel messages into bytes and back; a null message is sent as no bytes.
 */
public interface MessageEncoder {
    ByteBuffer encode(Object message);

    Object decode(ByteBuffer message);
}
