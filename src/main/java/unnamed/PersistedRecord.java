/*
 * Holds an event loaded from storage with its row id and transport target.
 */
package unnamed;

/** An event read back from the store with its row id and destination. */
public final class PersistedRecord {
    public final long id;
    public final TransportTarget target;
    public final EventRecord event;

    public PersistedRecord(long id, TransportTarget target, EventRecord event) {
        this.id = id;
        this.target = target;
        this.event = event;
    }
}
