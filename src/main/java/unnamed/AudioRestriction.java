/*
 * Wraps an audio restriction mode number as a value; two instances are equal exactly when their
 * modes match.
 */
package unnamed;

/**
 * A level of audio restriction while a camera records: 0 none, 1 vibration, 3 vibration and
 * sound.
 */
public final class AudioRestriction {
    public final int mode;

    public AudioRestriction(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AudioRestriction && ((AudioRestriction) other).mode == mode;
    }

    @Override
    public int hashCode() {
        // The hash is that of the mode alone, so it agrees with equals.
        return Integer.hashCode(mode);
    }

    @Override
    public String toString() {
        return "AudioRestrictionMode(value=" + mode + ")";
    }
}
