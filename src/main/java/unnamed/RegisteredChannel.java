/*
 * Exposes a channel's name and its message handler.
 */
package unnamed;

/** A named channel and the handler of its messages, if any. */
public interface RegisteredChannel {
    String getName();

    ChannelHandler getHandler();
}
