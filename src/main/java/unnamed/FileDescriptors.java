/*
 * Opens a diagnostics journal for reading. It resolves the document id to a file, reads that
 * file's limit, and opens it with a FileCheck that checks both again against the opened
 * descriptor.
 */
package unnamed;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;

public final class FileDescriptors {
    /** Opens the journal named by a "log:" document id under filesDir for reading. */
    public static ParcelFileDescriptor open(File filesDir, String documentId, CancellationSignal signal) {
        try {
            File file = new DiagnosticsReader(filesDir).find(documentId).file;
            FileSystem files = new FileSystem(filesDir);
            long limit = files.checkFileLimit(file);
            return SafeFiles.openRead(file, limit, signal, new FileCheck(files, file, limit, 0));
        } catch (Throwable thrown) {
            // Any failure, checked exceptions included, is rethrown unchanged without being
            // declared, through the generic cast in sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable is thrown as it is and
        // the declared return is never reached.
        throw (T) thrown;
    }
}
