package unnamed;

/** Something a CloseableGroup is closed for. */
public interface CloseTarget {
}
