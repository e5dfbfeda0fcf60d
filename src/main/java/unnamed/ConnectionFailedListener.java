package unnamed;

/** Hears that a Play services client failed to connect. */
public interface ConnectionFailedListener {
}
