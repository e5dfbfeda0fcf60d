/*
 * Immutable once built: CaptureBuilder assigns the number, and the runner given here carries out
 * the capture's work.
 */
package unnamed;

/**
 * One capture ready to submit: its number, template, request and whether it repeats.
 */
public final class CaptureHandle {
    public final long captureNumber;
    public final int template;
    public final RequestSpec request;
    public final boolean repeating;
    public final ScopedRunner runner;

    public CaptureHandle(long captureNumber, int template, RequestSpec request, boolean repeating, ScopedRunner runner) {
        this.captureNumber = captureNumber;
        this.template = template;
        this.request = request;
        this.repeating = repeating;
        this.runner = runner;
    }
}
