/*
 * Element index check that returns the index so it can be used inline.
 */
package unnamed;

public final class IndexChecks {
    public static int checkElementIndex(int index, int size) {
        // Example: index 3 with size 3 throws "index (3) must be in [0, 3)"; size 0 rejects every
        // index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }
}
