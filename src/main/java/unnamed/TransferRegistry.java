/*
 * Static state shared across components: one Handler on the main looper, and a controller
 * reference that stays null until assigned.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The controller the activity created, for the service and the activity callbacks.
 */
public final class TransferRegistry {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static TransferExecutionController controller;
}
