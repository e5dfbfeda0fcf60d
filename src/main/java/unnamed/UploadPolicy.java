/*
 * Computes upload retry delays from per-priority configs.
 */
package unnamed;

import java.util.Map;

public final class UploadPolicy {
    public final Map configs;

    public UploadPolicy(Map configs) {
        this.configs = configs;
    }

    /**
     * Waits at least until the backend's next request time and backs off by powers of 3 with each
     * attempt, never longer than the priority's longest delay.
     */
    public long delayFor(EventPriority priority, long nextRequestMillis, int attempt) {
        // A next-request time already past gives a negative wait, so the backoff alone decides.
        long untilNextRequest = nextRequestMillis - System.currentTimeMillis();
        PriorityConfig config = (PriorityConfig) configs.get(priority);
        // The factor inside the logarithm is at least 2, so attempts 0 and 1 both use 2.
        long factor = attempt > 1 ? attempt : 2;
        // E.g. attempt 1, delta 1000: 3^0 × 1000 × max(1, ln 10000 / ln 2000 ≈ 1.21) gives about
        // 1211 ms.
        long backoff = (long) (Math.pow(3, attempt - 1) * config.delta
                * Math.max(1.0d, Math.log(10000.0d) / Math.log((double) (config.delta * factor))));
        // The larger of the backoff and the wait, capped at maxAllowedDelay.
        return Math.min(Math.max(backoff, untilNextRequest), config.maxAllowedDelay);
    }
}
