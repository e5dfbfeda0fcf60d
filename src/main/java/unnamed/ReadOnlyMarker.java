package unnamed;

/** Marks a collection view that cannot be changed through itself. */
public interface ReadOnlyMarker {
}
