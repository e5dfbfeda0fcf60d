/*
 * Gives the current time as a boxed Long from System.currentTimeMillis.
 */
package unnamed;

/**
 * Wall-clock milliseconds, the clock an install request's expiry is given in.
 */
public final class TimeSource {
    public Long now() {
        return System.currentTimeMillis();
    }
}
