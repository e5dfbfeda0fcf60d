/*
 * Singleton encoder that accepts no value: encode always throws the exception that
 * EncoderSupport.unsupportedType builds for the given value.
 */
package unnamed;

public final class ErrorEncoder implements ValueEncoder {
    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
        EncoderSupport.describe(EncoderSupport.withAnnotation(ProtoField.class, new ProtoTag(1, IntEncodingKind.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw EncoderSupport.unsupportedType(value);
    }
}
