/*
 * Writes one value into an encoding context.
 */
package unnamed;

import java.io.IOException;

/** Writes a value as one primitive of an encoding context. */
public interface ObjectValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
