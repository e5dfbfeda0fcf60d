/*
 * Holds a volatile cancel flag that every thread reading it sees.
 */
package unnamed;

/**
 * A job others run under; once cancelled, so are they.
 */
public final class ParentJob {
    public volatile boolean cancelled;
}
