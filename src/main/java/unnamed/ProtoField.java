package unnamed;

/** The protobuf properties of an encoded field. */
public interface ProtoField {
}
