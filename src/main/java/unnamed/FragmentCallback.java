/*
 * Immutable pairing of a FileSystem manager with an integer kind, with no behavior of its own.
 */
package unnamed;

/** A callback a fragment manager registers on its host; kind tells which one. */
public final class FragmentCallback {
    public final FileSystem manager;
    public final int kind;

    public FragmentCallback(FileSystem manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }
}
