package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects the ids of present cameras while h is set, through the job i.
 */
public final class PipePresenceSource {
    public final AtomicBoolean h = new AtomicBoolean(false);
    public BackgroundJob i;
}
