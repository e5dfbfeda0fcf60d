/*
 * Grabs one frame scaled to fit 640x640; getScaledFrameAtTime keeps the aspect ratio and returns
 * null when no frame can be read.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/** MediaMetadataRetriever calls added in API 27. */
public final class FrameGrabber {
    /** The sync frame nearest time 0, already fitted into 640x640. */
    public static Bitmap firstFrame(MediaMetadataRetriever retriever) {
        return retriever.getScaledFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 640, 640);
    }
}
