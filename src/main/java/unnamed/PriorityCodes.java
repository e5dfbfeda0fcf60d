/*
 * Maps a priority to its enum ordinal, so reordering constants changes stored numbers.
 */
package unnamed;

public final class PriorityCodes {
    /** The number a priority is stored and scheduled under. */
    public static int toValue(EventPriority priority) {
        return priority.ordinal();
    }
}
