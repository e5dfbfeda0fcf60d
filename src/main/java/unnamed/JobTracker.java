/*
 * Set of running jobs kept with a lock object that callers synchronize on.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The jobs still running; guarded by lock. */
public final class JobTracker {
    public final Object lock = new Object();
    public final Set activeJobs = new HashSet();
}
