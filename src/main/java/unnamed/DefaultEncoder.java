/*
 * Fallback encoder that rejects every value by throwing the unsupported-type exception.
 */
package unnamed;

/** The encoder used for a type without a registered one: it refuses the value. */
public final class DefaultEncoder implements ValueEncoder {
    public final int kind;

    public DefaultEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public void encode(Object value, Object context) {
        // value must be non-null, because building the exception message reads the value's class
        // name.
        throw EncoderSupport.unsupportedType(value);
    }
}
