/*
 * Opens a file for reading only after checking, on the opened descriptor itself, that it is a
 * regular file within the size limit. The caller's FileCheck must also accept it. Any failure
 * closes the descriptor, so the caller never receives a rejected one.
 */
package unnamed;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public final class SafeFiles {
    /**
     * Opens a regular file of at most limit bytes for reading, refusing a link as the last path
     * component, and hands the descriptor to the check before returning it.
     */
    public static ParcelFileDescriptor openRead(File file, long limit, CancellationSignal signal, FileCheck check)
            throws IOException {
        try {
            // Cancellation is checked only before opening, not during the checks.
            if (signal != null) {
                signal.throwIfCanceled();
            }
            // O_NOFOLLOW makes the open fail on a symbolic link, and O_NONBLOCK keeps a FIFO from
            // blocking the open.
            FileDescriptor open = Os.open(
                    file.getPath(),
                    OsConstants.O_RDONLY | OsConstants.O_CLOEXEC | OsConstants.O_NOFOLLOW | OsConstants.O_NONBLOCK,
                    0);
            ParcelFileDescriptor descriptor;
            try {
                descriptor = ParcelFileDescriptor.dup(open);
            } finally {
                // The raw descriptor is closed after duplication, so only the returned
                // ParcelFileDescriptor owns an open file.
                Os.close(open);
            }
            try {
                // fstat inspects the opened file, not the path again, so a path swapped after the
                // open is not what gets checked.
                StructStat stat = Os.fstat(descriptor.getFileDescriptor());
                // Example: limit 1048576 and size 2000000 throws, and a directory or FIFO fails
                // S_ISREG.
                if (!OsConstants.S_ISREG(stat.st_mode) || stat.st_size > limit) {
                    throw new IOException("Unsafe diagnostic input");
                }
                check.verify(descriptor);
            } catch (Throwable thrown) {
                descriptor.close();
                throw thrown;
            }
            return descriptor;
        } catch (ErrnoException e) {
            // Errors from Os.open, close or fstat surface as IOException.
            throw e.rethrowAsIOException();
        }
    }
}
