/*
 * Adapts between binary replies and decoded values for a message channel. Neither method checks
 * kind, so each instance must be used only through the interface matching its kind. The reply path
 * decodes with the channel's codec in channel.tertiary. The handler path encodes with the codec in
 * first and forwards the bytes.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Kind 0 decodes the binary reply to a message sent on a message channel (first, a FileSystem of
 * kind 4) for its ReplyHandler (second). Kind 1 encodes a handler's answer with the codec (first)
 * into the binary reply (second).
 */
public final class ReplyAdapter implements Reply, ReplyHandler {
    public final int kind;
    public final Object first;
    public final Object second;

    public ReplyAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void reply(ByteBuffer reply) {
        FileSystem channel = (FileSystem) this.first;
        try {
            ((ReplyHandler) this.second).handleKeyResult(((MessageEncoder) channel.tertiary).decode(reply));
        } catch (RuntimeException e) {
            // A RuntimeException from decoding or handling is logged under the channel's name and
            // not rethrown.
            Log.e("BasicMessageChannel#" + channel.secondary, "Failed to handle message reply", e);
        }
    }

    @Override
    public void handleKeyResult(Object reply) {
        ((Reply) this.second).reply(((MessageEncoder) this.first).encode(reply));
    }
}
