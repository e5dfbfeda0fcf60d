package unnamed;

/** The collector that aborts a flow. */
public interface FlowOwner {
}
