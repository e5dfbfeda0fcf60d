/*
 * Guard helpers that throw IllegalStateException when the renderer's initialized flag or the
 * calling thread is not the expected one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Checks of a GL renderer's state.
 */
public final class GlRendererChecks {
    private GlRendererChecks() {
    }

    public static void checkInitialized(AtomicBoolean initialized, boolean expected) {
        if (initialized.get() != expected) {
            // expected true requires the flag to be set and false requires it to be clear; the
            // message names whichever case failed.
            throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    public static void checkGlThread(Thread glThread) {
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Method call must be called on the GL thread.");
        }
    }
}
