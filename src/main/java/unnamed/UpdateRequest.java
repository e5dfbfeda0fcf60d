/*
 * Immutable record of an install call's arguments; the hash is held as the hex string given and
 * the size as a long byte count.
 */
package unnamed;

/**
 * The archive an install call names: its path, expected version name, SHA-256 and size.
 */
public final class UpdateRequest {
    public final String path;
    public final String version;
    public final String sha256;
    public final long size;

    public UpdateRequest(String path, String version, String sha256, long size) {
        this.path = path;
        this.version = version;
        this.sha256 = sha256;
        this.size = size;
    }
}
