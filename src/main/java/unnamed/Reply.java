/*
 * Delivers the binary reply to one message.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * Answers one binary message; a null reply means no handler answered.
 */
public interface Reply {
    void reply(ByteBuffer reply);
}
