package unnamed;

/**
 * A task scheduled by a LatestTaskRunner; only the latest one scheduled still counts.
 */
public final class DebounceTask {
}
