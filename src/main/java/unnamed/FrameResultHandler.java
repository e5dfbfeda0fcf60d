/*
 * Handles a result for a camera frame. It records a diagnostic event, moves the frame's shared
 * state forward with a compare-and-set loop, and then notifies the frame's listeners. A second
 * notification pass runs only when this result completes the frame.
 */
package unnamed;

import java.util.Iterator;

public final class FrameResultHandler extends FrameCallbackBase implements FrameResultListener {
    public final Frame frame;

    public FrameResultHandler(Frame frame) {
        this.frame = frame;
    }

    @Override // unnamed.FrameResultListener
    public final void onFrameResult(Object result) {
        Diagnostics.record(new ResultEvent(result));
        Frame currentFrame = this.frame;
        FrameState nextState = null;
        AtomicSlot slot = currentFrame.state;
        // If another thread changes the state between the read and compareAndSet, the loop retries
        // with the new value. STARTED becomes FRAME_INFO_COMPLETE, STREAM_RESULTS_COMPLETE becomes
        // COMPLETE, and any other state throws.
        while (true) {
            Object current = slot.value;
            FrameState state = (FrameState) current;
            switch (state) {
                case STARTED:
                    nextState = FrameState.FRAME_INFO_COMPLETE;
                    break;
                case STREAM_RESULTS_COMPLETE:
                    nextState = FrameState.COMPLETE;
                    break;
                default:
                    throw new IllegalStateException("Unexpected frame state for " + currentFrame + "! State is " + state + " ");
            }
            if (slot.compareAndSet(current, nextState)) {
                break;
            }
        }
        Iterator it = currentFrame.listeners.iterator();
        it.getClass();
        while (it.hasNext()) {
            it.next().getClass();
            ListenerStubs.invoke();
        }
        // Only the transition to COMPLETE triggers the extra pass over the listeners.
        if (nextState == FrameState.COMPLETE) {
            Iterator it2 = currentFrame.listeners.iterator();
            it2.getClass();
            while (it2.hasNext()) {
                it2.next().getClass();
                ListenerStubs.invoke();
            }
        }
    }
}
