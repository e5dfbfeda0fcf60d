package unnamed;

/** A job state that is not final yet. */
public interface JobStateMarker {
}
