/*
 * Names the two outcomes of recovering the diagnostic journal store.
 */
package unnamed;

/** What recovery left the diagnostic journal store in. */
public enum RecoveryState {
    READY,
    LIMITED
}
