package unnamed;

/** A change to apply to a runner's target. */
public interface ConfigUpdate {
}
