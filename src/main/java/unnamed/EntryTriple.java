/*
 * Holds a key together with the two values that collided under it.
 */
package unnamed;

public final class EntryTriple {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public EntryTriple(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * Only builds the exception and does not throw it; key "a" with values 1 and 2 gives "Multiple
     * entries with same key: a=1 and a=2".
     */
    public final IllegalArgumentException duplicateKeyException() {
        return new IllegalArgumentException("Multiple entries with same key: " + this.key + "=" + this.firstValue + " and " + this.key + "=" + this.secondValue);
    }
}
