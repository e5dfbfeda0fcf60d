/*
 * Checked exception carrying a fixed message and no cause.
 */
package unnamed;

public final class WifiRequiredException extends Exception {
    public WifiRequiredException() {
        super("No Wi-Fi network");
    }
}
