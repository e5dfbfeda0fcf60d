package unnamed;

/**
 * An entry of SafeIterableMap: key S, value T, next U and previous V.
 */
public final class SafeIterableMapEntry {
    public final Object S;
    public Object T;
    public SafeIterableMapEntry U;
    public SafeIterableMapEntry V;

    public SafeIterableMapEntry(Object key, Object value) {
        this.S = key;
        this.T = value;
    }
}
