/*
 * Binds a named channel to the messenger with the standard method codec; installing a handler
 * registers an adapter for it under the channel's name.
 */
package unnamed;

/**
 * A named channel on the messenger, encoded with the standard method codec. Kind 1 is a method
 * channel, kind 0 an event channel.
 */
public final class BridgeChannel {
    public final Messenger messenger;
    public final String name;
    public final MethodCodec codec;
    public final int kind;

    public BridgeChannel(ComponentHandle messenger, String name, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = StandardMethodCodec.INSTANCE;
        this.kind = kind;
    }

    /**
     * A null handler removes the channel's handler.
     */
    public void setCallHandler(CallHandler handler) {
        // The call handler is wrapped in a MethodCallReply together with this channel before it is
        // registered.
        messenger.setHandler(name, handler == null ? null : new MethodCallReply(this, handler, null));
    }

    public void setEventHandler(EventStreamHandler handler) {
        // The event handler is wrapped in a FileSystem adapter with this channel and registered
        // under the same name as call handlers.
        messenger.setHandler(name, handler == null ? null : new FileSystem(this, handler));
    }
}
