/*
 * Contract for one stage of key handling that reports back through a callback.
 */
package unnamed;

import android.view.KeyEvent;

/**
 * Takes a key event to one receiver and answers the callback once, with whether it was handled.
 */
public interface KeyResponder {
    void handleEvent(KeyEvent event, ResponseCallback callback);
}
