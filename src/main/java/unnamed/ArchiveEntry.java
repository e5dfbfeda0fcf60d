/*
 * Pairs an archived file with its identifier and the name shown for it.
 */
package unnamed;

import java.io.File;

public final class ArchiveEntry {
    public final String id;
    public final File file;
    public final String displayName;

    public ArchiveEntry(String id, File file, String displayName) {
        this.id = id;
        this.file = file;
        this.displayName = displayName;
    }
}
