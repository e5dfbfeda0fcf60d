/*
 * No instances; invoke always throws IllegalStateException, so any path reaching it fails at once.
 */
package unnamed;

public final class ListenerStubs {
    private ListenerStubs() {
    }

    /**
     * Frame listeners have no implementation in the app, so reaching one is an error.
     */
    public static void invoke() {
        throw new IllegalStateException("Frame listener has no implementation");
    }
}
