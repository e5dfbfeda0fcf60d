package unnamed;

/**
 * Runs its work b once its latest scheduled task f comes due.
 */
public abstract class LatestTaskRunner {
    public DebounceTask f;

    public abstract void b();
}
