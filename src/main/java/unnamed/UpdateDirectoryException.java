/*
 * Checked exception carrying a fixed message and no cause.
 */
package unnamed;

public final class UpdateDirectoryException extends Exception {
    public UpdateDirectoryException() {
        super("Update directory is unavailable");
    }
}
