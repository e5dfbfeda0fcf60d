/*
 * Groups, for one priority, the base upload delay, its upper bound and the set of job condition
 * flags.
 */
package unnamed;

import java.util.Set;

/** Upload timing of one priority: the base delay, the longest delay and the job's conditions. */
public final class PriorityConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
