/*
 * Value holder pairing a map of stream specs with a maximum supported frame rate, with equality,
 * hashing and text form over both fields.
 */
package unnamed;

import java.util.Map;

public final class StreamSpecQueryResult {
    public final Map streamSpecs;
    public final int maxSupportedFrameRate;

    public StreamSpecQueryResult(Map streamSpecs, int maxSupportedFrameRate) {
        // getClass() is called only to fail fast with NullPointerException on a null map.
        streamSpecs.getClass();
        this.streamSpecs = streamSpecs;
        this.maxSupportedFrameRate = maxSupportedFrameRate;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamSpecQueryResult)) {
            return false;
        }
        StreamSpecQueryResult other = (StreamSpecQueryResult) obj;
        if ((!Equality.areEqual(streamSpecs, other.streamSpecs))) {
            return false;
        }
        return maxSupportedFrameRate == other.maxSupportedFrameRate;
    }

    @Override
    public final int hashCode() {
        // Multiplies the map's hash by 31 and adds the frame rate's hash, so results that are
        // equal under equals hash alike.
        return Integer.hashCode(maxSupportedFrameRate) + streamSpecs.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "StreamSpecQueryResult(streamSpecs=" + streamSpecs + ", maxSupportedFrameRate=" + maxSupportedFrameRate + ")";
    }
}
