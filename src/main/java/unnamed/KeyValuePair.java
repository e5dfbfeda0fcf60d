/*
 * Two-value holder; with no equals of its own, pairs compare by identity.
 */
package unnamed;

/**
 * Two values, first and second; as a map entry, key and value.
 */
public final class KeyValuePair {
    public final Object first;
    public final Object second;

    public KeyValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
