/*
 * Works out a hash map's starting capacity so that expectedSize entries fit under a 0.75 load
 * factor.
 */
package unnamed;

public final class MapSizing {
    /** A hash map capacity that holds expectedSize entries without growing. */
    public static int capacity(int expectedSize) {
        // Below 3 entries one spare slot is enough, so 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        // For 12 entries, 12 / 0.75 + 1 gives 17; from 2^30 upward the capacity is fixed at
        // Integer.MAX_VALUE.
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
