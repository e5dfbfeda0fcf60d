/*
 * Base for coroutine step frames: subclasses run a step with invokeStep and free the intercepted
 * continuation with releaseIntercepted.
 */
package unnamed;

/** A suspended step of a coroutine; completion is resumed once this step has finished. */
public abstract class SuspendFrame implements Resumable {
    public final Resumable completion;

    public SuspendFrame(Resumable completion) {
        this.completion = completion;
    }

    public abstract Object invokeStep(Object result);

    public abstract void releaseIntercepted();
}
