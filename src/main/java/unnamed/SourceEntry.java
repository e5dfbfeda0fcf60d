/*
 * A value record for one file in a compaction transaction, equal to another only when name, size
 * and hash all match.
 */
package unnamed;

/**
 * A diagnostic file as the compaction transaction records it: its name, its size in bytes and the
 * lowercase hex SHA-256 of its content.
 */
public final class SourceEntry {
    public final String name;
    public final long size;
    public final String hash;

    public SourceEntry(String name, long size, String hash) {
        this.name = name;
        this.size = size;
        this.hash = hash;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SourceEntry)) {
            return false;
        }
        SourceEntry entry = (SourceEntry) other;
        return Equality.areEqual(this.name, entry.name) && this.size == entry.size && Equality.areEqual(this.hash, entry.hash);
    }

    @Override
    public final int hashCode() {
        // Reads name and hash directly, so both must be non-null before an entry is hashed. Mixing
        // the same three fields with factor 31 keeps it consistent with equals.
        return (this.name.hashCode() * 31 + Long.hashCode(this.size)) * 31 + this.hash.hashCode();
    }
}
