/*
 * Runs one of two jobs chosen by kind against a FileSystem owner. Kind 0 drains a list of
 * Runnables held in owner.primary. Kind 2 takes a ScheduledTask held in owner.tertiary off its
 * handler. Any other kind returns without doing anything.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final FileSystem owner;

    public TaskRunnable(int kind, FileSystem owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Runs the fragment manager's pending actions in the order they were queued.
                List pending = (List) owner.primary;
                List actions;
                synchronized (pending) {
                    // The copy is taken and the list cleared under the list's lock, and the
                    // actions then run outside it, so an action may queue more work without
                    // altering this pass; new entries wait for a later run.
                    actions = new ArrayList(pending);
                    pending.clear();
                }
                for (Object action : actions) {
                    ((Runnable) action).run();
                }
                return;
            }
            case 2: {
                // The scheduled future has completed; a task still holding its completer was
                // cancelled, so it is taken back from its handler.
                ScheduledTask task = (ScheduledTask) owner.tertiary;
                // getAndSet(null) lets only one caller see the completer, so a later run finds
                // null and leaves the handler alone.
                if (task.completerRef.getAndSet(null) != null) {
                    task.handler.removeCallbacks(task);
                }
                return;
            }
        }
    }
}
