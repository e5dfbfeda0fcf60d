package unnamed;

/** A message sent on a RegisteredChannel. */
public interface ChannelMessage {
}
