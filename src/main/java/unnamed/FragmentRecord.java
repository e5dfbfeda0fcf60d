/*
 * Immutable holder whose only state is the child manager given at construction.
 */
package unnamed;

/** A fragment known to a fragment manager, with the manager of its own child fragments. */
public final class FragmentRecord {
    public final FileSystem childManager;

    public FragmentRecord(FileSystem childManager) {
        this.childManager = childManager;
    }
}
