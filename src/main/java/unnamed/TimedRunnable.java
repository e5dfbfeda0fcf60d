/*
 * A Runnable base that stores a time value and an enabled flag given at construction.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
	public long time;
	public boolean enabled;

	public TimedRunnable(long l, boolean z) {
		time = l;
		enabled = z;
	}
}
