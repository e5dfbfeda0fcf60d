/*
 * Pairs an atomic collecting flag with the job that gathers camera ids.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects the ids of present cameras while collecting is set, through the collection job.
 */
public final class PipePresenceSource {
    public final AtomicBoolean collecting = new AtomicBoolean(false);
    public BackgroundJob collectionJob;
}
