/*
 * Checks a stream against a stored checksum for one file: invoke hashes the stream through the
 * hasher under the file's name and compares the resulting SourceEntry with the checksums entry for
 * that same name, returning the outcome as a Boolean.
 */
package unnamed;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;

public final class ChecksumVerifier implements UnaryFunction {
    public final int mode;
    public final DiagnosticsStore hasher;
    public final File file;
    public final LinkedHashMap checksums;

    public ChecksumVerifier(DiagnosticsStore hasher, File file, LinkedHashMap checksums, int mode) {
        this.mode = mode;
        this.hasher = hasher;
        this.file = file;
        this.checksums = checksums;
    }

    @Override
    public final Object invoke(Object stream) {
        // Mode 0 passes true to createEntry and every other mode passes false; both branches
        // otherwise do the same work.
        switch (this.mode) {
            case 0:
                InputStream inputStream = (InputStream) stream;
                String name = this.file.getName();
                SourceEntry createEntry = this.hasher.createEntry(name, inputStream, true);
                return Boolean.valueOf(createEntry.equals(this.checksums.get(this.file.getName())));
            default:
                InputStream inputStream2 = (InputStream) stream;
                String name2 = this.file.getName();
                SourceEntry createEntry2 = this.hasher.createEntry(name2, inputStream2, false);
                return Boolean.valueOf(createEntry2.equals(this.checksums.get(this.file.getName())));
        }
    }
}
