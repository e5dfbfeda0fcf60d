/*
 * Turns raw orientation degrees into surface rotations and tells the registered callbacks only
 * when the rotation changes.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.Surface;

import java.util.ArrayList;
import java.util.function.IntConsumer;

/**
 * Follows the device's orientation and tells each callback the surface rotation when it changes.
 * The lock guards callbacks and lastRotation.
 */
public final class OrientationTracker {
    public final Object lock = new Object();
    public final ArrayList callbacks = new ArrayList();
    public final OrientationEventListener listener;
    /**
     * -1 matches no rotation, so the first known reading always notifies.
     */
    public int lastRotation = -1;

    public OrientationTracker(Context context) {
        this.listener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int degrees) {
                // Readings taken with the device lying flat are skipped and keep the last
                // rotation.
                if (degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Each 90-degree band is centred on a quarter turn: 300 gives ROTATION_90, 200
                // gives ROTATION_180, 100 gives ROTATION_270, and 10 or 330 give ROTATION_0.
                int rotation = degrees >= 315 || degrees < 45 ? Surface.ROTATION_0
                        : degrees >= 225 ? Surface.ROTATION_90 : degrees >= 135 ? Surface.ROTATION_180 : Surface.ROTATION_270;
                ArrayList notified;
                synchronized (lock) {
                    if (rotation == lastRotation) {
                        return;
                    }
                    lastRotation = rotation;
                    // The callbacks are copied under the lock and called outside it, so a callback
                    // can add or remove callbacks without blocking the listener or breaking the
                    // loop.
                    notified = new ArrayList(callbacks);
                }
                for (Object callback : notified) {
                    ((IntConsumer) callback).accept(rotation);
                }
            }
        };
    }
}
