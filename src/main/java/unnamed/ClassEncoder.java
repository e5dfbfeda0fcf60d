/*
 * When the class loads, the static block builds four field descriptors for ProtoField, tagged 1 to
 * 4 with default integer encoding, and passes each to EncoderSupport.describe; encode accepts no
 * value at all.
 */
package unnamed;

public final class ClassEncoder implements ValueEncoder {
   public static final ClassEncoder INSTANCE = new ClassEncoder();

   static {
      Class<ProtoField> firstType = ProtoField.class;
      IntEncodingKind firstEncoding = IntEncodingKind.DEFAULT;
      // The four descriptors differ only in their tag number, and all use IntEncodingKind.DEFAULT.
      EncoderSupport.describe(EncoderSupport.withAnnotation(firstType, new ProtoTag(1, firstEncoding)));
      Class<ProtoField> secondType = ProtoField.class;
      IntEncodingKind secondEncoding = IntEncodingKind.DEFAULT;
      EncoderSupport.describe(EncoderSupport.withAnnotation(secondType, new ProtoTag(2, secondEncoding)));
      Class<ProtoField> thirdType = ProtoField.class;
      IntEncodingKind thirdEncoding = IntEncodingKind.DEFAULT;
      EncoderSupport.describe(EncoderSupport.withAnnotation(thirdType, new ProtoTag(3, thirdEncoding)));
      Class<ProtoField> fourthType = ProtoField.class;
      IntEncodingKind fourthEncoding = IntEncodingKind.DEFAULT;
      EncoderSupport.describe(EncoderSupport.withAnnotation(fourthType, new ProtoTag(4, fourthEncoding)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // Never returns normally: whatever value is passed, the exception built by unsupportedType
      // is thrown.
      throw EncoderSupport.unsupportedType(value);
   }
}
