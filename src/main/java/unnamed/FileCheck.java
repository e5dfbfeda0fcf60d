/*
 * Checks again that an opened descriptor still refers to the expected canonical file and that its
 * limit is unchanged, throwing IOException otherwise.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/** Checks that an opened descriptor is the file at the path, and that the path rules still give its limit. */
public final class FileCheck {
    public final FileSystem files;
    public final File file;
    public final long limit;

    /**
     * kind is accepted but not stored.
     */
    public FileCheck(FileSystem files, File file, long limit, int kind) {
        this.files = files;
        this.file = file;
        this.limit = limit;
    }

    public void verify(ParcelFileDescriptor descriptor) throws IOException {
        // Resolving /proc/self/fd/N to its canonical path gives the file the descriptor is open
        // on, so a file swapped after the path check fails here.
        if (!Checks.areEqual(new File("/proc/self/fd/" + descriptor.getFd()).getCanonicalFile(), this.file)
                || this.files.checkFileLimit(this.file) != this.limit) {
            throw new IOException("Unsafe diagnostic input");
        }
    }
}
