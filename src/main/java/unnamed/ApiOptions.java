/*
 * Carries only an option kind and no other option data.
 */
package unnamed;

/** Options of a Play services API; kind 0 asks for nothing beyond the defaults. */
public final class ApiOptions {
    public final int kind;

    public ApiOptions(int kind) {
        this.kind = kind;
    }
}
