/*
 * Returns the internal array without toByteArray's copy; a write that grows the stream replaces
 * that array.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * A byte stream whose buffer is read in place; buffer() holds size() valid bytes.
 */
public final class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public final byte[] buffer() {
        return buf;
    }
}
