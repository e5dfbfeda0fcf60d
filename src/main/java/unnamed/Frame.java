/*
 * Each frame starts in FrameState.STARTED; listeners is copy-on-write, so it can be iterated while
 * others are added or removed.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One frame of a camera stream: its state and its listeners.
 */
public final class Frame {
    public final long frameNumber;
    public final AtomicSlot state = new AtomicSlot(FrameState.STARTED);
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public Frame(long frameNumber) {
        this.frameNumber = frameNumber;
    }

    @Override
    public String toString() {
        return "Frame-" + frameNumber;
    }
}
