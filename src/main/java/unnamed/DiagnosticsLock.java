/*
 * A single shared object that code synchronizes on to serialize access to the journals.
 */
package unnamed;

/** The one monitor under which the diagnostic journals are recovered, compacted and read. */
public final class DiagnosticsLock {
    public static final Object LOCK = new Object();
}
