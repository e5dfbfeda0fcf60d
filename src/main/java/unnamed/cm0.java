package unnamed;

/**
 * An entry of fm0: key S, value T, next U and previous V.
 */
public final class cm0 {
    public final Object S;
    public Object T;
    public cm0 U;
    public cm0 V;

    public cm0(Object key, Object value) {
        this.S = key;
        this.T = value;
    }
}
