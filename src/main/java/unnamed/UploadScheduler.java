/*
 * Bundles an EventStore with a FileSystem, each fixed by the constructor and public for direct
 * reads.
 */
package unnamed;

/** Stores events and schedules their upload. */
public final class UploadScheduler {
    public final EventStore eventStore;
    public final FileSystem workScheduler;

    public UploadScheduler(EventStore eventStore, FileSystem workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
