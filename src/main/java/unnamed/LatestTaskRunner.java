/*
 * Base for work that latestTask schedules; subclasses supply runWork.
 */
package unnamed;

/**
 * Runs its work once its latest scheduled task comes due.
 */
public abstract class LatestTaskRunner {
    public DebounceTask latestTask;

    public abstract void runWork();
}
