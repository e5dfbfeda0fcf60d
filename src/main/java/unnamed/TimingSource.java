package unnamed;

/**
 * The clock capture times are read from.
 */
public final class TimingSource {
}
