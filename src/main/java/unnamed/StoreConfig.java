/*
 * Holds two size limits: the store's total bytes as a long and a single blob's bytes as an int.
 */
package unnamed;

public final class StoreConfig {
    public final long maxStorageBytes;
    public final int maxBlobBytes;

    public StoreConfig(long maxStorageBytes, int maxBlobBytes) {
        this.maxStorageBytes = maxStorageBytes;
        this.maxBlobBytes = maxBlobBytes;
    }
}
