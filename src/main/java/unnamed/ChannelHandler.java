/*
 * A callback handed each message that arrives on a channel.
 */
package unnamed;

public interface ChannelHandler {
    void onMessage(ChannelMessage message);
}
