/*
 * build numbers each capture from the tracker and adds it to the registry's list in one step under
 * the registry's monitor, then returns the handle; it creates and records the capture but does not
 * submit it.
 */
package unnamed;

/**
 * Builds captures for one camera session and records them in the registry.
 */
public final class CaptureBuilder {
    public final CaptureRegistry registry;
    public final CaptureTracker tracker;
    public final CameraTag camera;
    public final CameraSession session;
    public final TimingSource timing;
    public final ScopedRunner runner;
    public final CameraMetadata metadata;

    public CaptureBuilder(CaptureRegistry registry, CaptureTracker tracker, CameraTag camera, CameraSession session, TimingSource timing, ScopedRunner runner, CameraMetadata metadata, Object listener, Object parameters) {
        this.registry = registry;
        this.tracker = tracker;
        this.camera = camera;
        this.session = session;
        this.timing = timing;
        this.runner = runner;
        this.metadata = metadata;
    }

    public CaptureHandle build(int template, RequestSpec request, boolean repeating, Object listener, Object parameters, CaptureOptions first, CaptureOptions second) {
        CaptureHandle capture;
        synchronized (registry) {
            // Post-increment: a tracker at 0 gives this capture 0 and moves on to 1; numbering and
            // adding under one lock keep numbers distinct and in list order, as long as every user
            // of the tracker locks the same registry.
            capture = new CaptureHandle(tracker.nextCaptureNumber++, template, request, repeating, runner);
            registry.captures.add(capture);
        }
        return capture;
    }
}
