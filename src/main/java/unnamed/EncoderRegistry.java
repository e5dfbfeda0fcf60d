/*
 * Registers an encoder for a type and returns a registry, so calls can be chained.
 */
package unnamed;

public interface EncoderRegistry {
    EncoderRegistry registerEncoder(Class type, ValueEncoder encoder);
}
