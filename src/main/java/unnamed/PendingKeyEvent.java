/*
 * Counts outstanding responder answers and records whether any responder handled the key event.
 */
package unnamed;

import android.view.KeyEvent;

/**
 * A key event waiting for the answers of the keyboard manager's responders.
 */
public final class PendingKeyEvent {
    public final FileSystem manager;
    public final KeyEvent event;
    public int unanswered;
    public boolean handled;

    public PendingKeyEvent(FileSystem manager, KeyEvent event) {
        this.manager = manager;
        this.event = event;
        // Starts at the number of responders in manager.primary; each ResponseCallback lowers it
        // by one.
        this.unanswered = ((KeyResponder[]) manager.primary).length;
    }
}
