/*
 * Volatile fields, so owner, phase and closed are seen across threads without locking.
 */
package unnamed;

/**
 * The diagnostic export's state: the target of the one save in progress and its phase; closed
 * stops new saves.
 */
public final class InstallState {
    public volatile Object owner;
    public volatile InstallMode kind;
    public volatile boolean closed;
}
