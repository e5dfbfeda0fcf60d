/*
 * Singleton ValueEncoder whose static block builds field descriptions for proto tags 1 and 2 with
 * default int encoding. Its encode throws the unsupported-type exception for every value.
 */
package unnamed;

public final class EncoderConfig implements ValueEncoder {
    public static final EncoderConfig INSTANCE = new EncoderConfig();

    static {
        IntEncodingKind encoding = IntEncodingKind.DEFAULT;
        EncoderSupport.describe(EncoderSupport.withAnnotation(ProtoField.class, new ProtoTag(1, encoding)));
        IntEncodingKind encoding2 = IntEncodingKind.DEFAULT;
        EncoderSupport.describe(EncoderSupport.withAnnotation(ProtoField.class, new ProtoTag(2, encoding2)));
    }

    @Override
    public final void encode(Object value, Object encoder) {
        throw EncoderSupport.unsupportedType(value);
    }
}
