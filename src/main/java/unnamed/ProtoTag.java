/*
 * Records a field's protobuf tag number and the encoding kind used for its integers.
 */
package unnamed;

/** A field's protobuf tag and how its integers are written. */
public final class ProtoTag implements ProtoField {
    public final int tag;
    public final IntEncodingKind intEncoding;

    public ProtoTag(int tag, IntEncodingKind intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }
}
