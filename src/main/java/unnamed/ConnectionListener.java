package unnamed;

/** Hears about a Play services client's connection. */
public interface ConnectionListener {
}
