/*
 * Holds one shared main-thread executor; the class cannot be instantiated.
 */
package unnamed;

public final class MainThreadExecutors {
    public static final MainThreadExecutor MAIN = new MainThreadExecutor();

    private MainThreadExecutors() {
    }
}
