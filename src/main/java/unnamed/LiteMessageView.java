package unnamed;

/** A lite protobuf message or its builder. */
public interface LiteMessageView {
}
