package unnamed;

/**
 * A mutable holder pairing a TransferEntry with a nullable Boolean enabled flag.
 */
public final class PendingTransfer {
	public TransferEntry entry;
	public Boolean enabled;
}
