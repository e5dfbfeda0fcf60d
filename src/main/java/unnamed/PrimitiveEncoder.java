/*
 * Encoder for strings and booleans: STRING_ENCODER adds the value as a String and BOOLEAN_ENCODER
 * as a boolean to the ValueEncoderContext passed as context.
 */
package unnamed;

import java.io.IOException;

public final class PrimitiveEncoder implements ObjectValueEncoder {
   public static final PrimitiveEncoder STRING_ENCODER = new PrimitiveEncoder(0);
   public static final PrimitiveEncoder BOOLEAN_ENCODER = new PrimitiveEncoder(1);
    public final int kind;

   public PrimitiveEncoder(int kind) {
       this.kind = kind;
   }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // Kind 0 takes the string path and any other kind the boolean one; a value of the wrong
        // type fails its cast with ClassCastException.
        switch (kind) {
            case 0: {
                String text = (String) value;
                ValueEncoderContext encoderContext = (ValueEncoderContext) context;
                DefaultEncoder defaults = FileSystem.pool;
                encoderContext.add(text);
                return;
            }
            default: {
                Boolean flag = (Boolean) value;
                ValueEncoderContext encoderContext = (ValueEncoderContext) context;
                DefaultEncoder defaults = FileSystem.pool;
                encoderContext.add(flag.booleanValue());
                return;
            }
        }
    }}
