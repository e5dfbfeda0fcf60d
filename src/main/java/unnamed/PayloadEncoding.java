/*
 * Holds the name of a payload format; a null name is handed to NullChecks.fail.
 */
package unnamed;

/** The name of the format a payload is encoded in. */
public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        if (name == null) {
            NullChecks.fail("name is null");
        }
        this.name = name;
    }
}
