/*
 * Starts at 0 and is advanced by CaptureBuilder under the registry's lock, not under any lock of
 * its own.
 */
package unnamed;

/**
 * Numbers the captures submitted.
 */
public final class CaptureTracker {
    public long nextCaptureNumber;
}
