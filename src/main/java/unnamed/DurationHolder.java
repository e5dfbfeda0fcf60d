/*
 * A BaseRecord subclass that adds one mutable long duration field.
 */
package unnamed;

public final class DurationHolder extends BaseRecord {
	public long duration;
	
	public DurationHolder() {
		super();
	}
}
