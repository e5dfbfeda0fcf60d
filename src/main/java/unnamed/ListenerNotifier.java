/*
 * Runnable that captures a listener and a value and hands the value over when run.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * Kind 0 hands the info to the listener.
 */
public final class ListenerNotifier implements Runnable {
    public final Consumer listener;
    public final Object info;
    public final int kind;

    public ListenerNotifier(Consumer listener, Object info, int kind) {
        this.listener = listener;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.accept(info);
    }
}
