/*
 * Pairs one output's surface bindings with the optional media codec that feeds it; both are stored
 * as given, without checks.
 */
package unnamed;

import android.media.MediaCodec;

import java.util.List;

/**
 * The surface bindings of one output; an output fed by a media codec may lack surfaces.
 */
public final class SurfaceGroup {
    public final List surfaceBindings;
    public final MediaCodec mediaCodec;

    public SurfaceGroup(List surfaceBindings, MediaCodec mediaCodec) {
        this.surfaceBindings = surfaceBindings;
        this.mediaCodec = mediaCodec;
    }
}
