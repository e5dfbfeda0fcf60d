package unnamed;

/** An item of a pending transfer. */
public interface TransferEntry {
}
