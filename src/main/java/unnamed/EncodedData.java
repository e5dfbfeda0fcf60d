/*
 * Pairs encoded bytes with their encoding, and neither of them may be null.
 */
package unnamed;

public final class EncodedData {
    public final PayloadEncoding encoding;
    public final byte[] bytes;

    public EncodedData(PayloadEncoding encoding, byte[] bytes) {
        if (encoding == null) {
            // Both arguments are checked before any field is assigned.
            NullChecks.fail("encoding is null");
        }
        if (bytes == null) {
            NullChecks.fail("bytes is null");
        }
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
