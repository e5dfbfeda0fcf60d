package unnamed;

public final class EncoderConfig implements Encoder {
    public static final EncoderConfig INSTANCE = new EncoderConfig();

    static {
        FieldEncoding encoding = FieldEncoding.DEFAULT;
        EncoderSupport.build(EncoderSupport.describe(ProtoField.class, new ProtoFieldTag(1, encoding)));
        FieldEncoding encoding2 = FieldEncoding.DEFAULT;
        EncoderSupport.build(EncoderSupport.describe(ProtoField.class, new ProtoFieldTag(2, encoding2)));
    }

    @Override
    public final void encode(Object value, Object encoder) {
        throw EncoderSupport.unexpectedType(value);
    }
}
