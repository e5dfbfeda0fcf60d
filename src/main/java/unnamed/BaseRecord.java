package unnamed;

/** Base of the small mutable records. */
public abstract class BaseRecord {
}
