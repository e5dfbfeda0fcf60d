/*
 * Adds a suppressed exception but skips self-suppression, which Throwable.addSuppressed rejects.
 */
package unnamed;

public final class SuppressedUtil {
    public static void add(Throwable target, Throwable suppressed) {
        if (target != suppressed) {
            target.addSuppressed(suppressed);
        }
    }
}
