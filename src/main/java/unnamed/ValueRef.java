/*
 * A single mutable slot, unsynchronized, starting at null.
 */
package unnamed;

/**
 * A value that code it is handed to can replace.
 */
public final class ValueRef {
    public Object value;
}
