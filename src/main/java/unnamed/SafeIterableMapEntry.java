/*
 * Links an entry both ways; its key is fixed and its value can change.
 */
package unnamed;

/**
 * An entry of SafeIterableMap: its key, value, next and previous entries.
 */
public final class SafeIterableMapEntry {
    public final Object key;
    public Object value;
    public SafeIterableMapEntry next;
    public SafeIterableMapEntry previous;

    public SafeIterableMapEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
