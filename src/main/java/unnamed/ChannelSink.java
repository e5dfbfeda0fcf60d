/*
 * Encodes each event as a success envelope with the channel's codec and sends it to the channel's
 * name through its messenger, with no reply handler. Before each send it checks that it is still
 * the sink held in the stream's secondary AtomicReference, so a sink replaced by a newer listener
 * stops sending.
 */
package unnamed;

/**
 * The emitter of one event stream; once replaced or cancelled it sends nothing more.
 */
public final class ChannelSink implements EventEmitter {
    public final FileSystem stream;
    // Set once the stream has ended; an ended sink sends nothing more.
    public final java.util.concurrent.atomic.AtomicBoolean ended = new java.util.concurrent.atomic.AtomicBoolean(false);

    public ChannelSink(FileSystem stream) {
        this.stream = stream;
    }

    @Override
    public void emit(Object event) {
        // Both checks run on every emit; once either fails the event is dropped without any error.
        if (ended.get() || ((java.util.concurrent.atomic.AtomicReference) stream.secondary).get() != this) {
            return;
        }
        BridgeChannel channel = (BridgeChannel) stream.tertiary;
        channel.messenger.send(channel.name, channel.codec.encodeSuccess(event), null);
    }
}
