/*
 * Lists and looks up diagnostic journal files under a root that is made canonical once, and
 * exposes each journal as a FileEntry. open and find both build an entry function over the
 * diagnostics folder. copy checks that a file really is a journal lying directly in that folder
 * before it creates an entry. Keeping the root canonical lets the path comparisons in copy hold
 * without links.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The journals under files/diagnostics as the document provider and the export see them. A
 * journal's document id is "log:" followed by its file name.
 */
public final class DiagnosticsReader {
    public final File root;

    public DiagnosticsReader(File root) {
        try {
            // getCanonicalFile can throw IOException, which is rethrown unchecked, so the
            // constructor declares no checked exception.
            this.root = root.getCanonicalFile();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** The journals in name order; anything else in the folder is left out. */
    public List open() {
        File base = new File(this.root, "diagnostics");
        // listFiles returns null when the folder is missing or cannot be read, and in that case
        // the result is an empty list.
        File[] files = base.listFiles();
        ArrayList entries = new ArrayList();
        if (files != null) {
            Block entryOf = new Block(5, this, base);
            // Files are sorted before they are converted, and any file the entry function maps to
            // null is skipped.
            for (Object file : CollectionUtils.sortedWith(Arrays.asList(files), new EntryOrder(5))) {
                Object entry = entryOf.invoke(file);
                if (entry != null) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    public FileEntry find(String documentId) throws FileNotFoundException {
        // An id without the prefix goes straight to FileNotFoundException. substring(4) drops
        // "log:", so "log:x" looks up diagnostics/x.
        if (documentId.startsWith("log:")) {
            File base = new File(this.root, "diagnostics");
            Object entry = new Block(5, this, base).invoke(new File(base, documentId.substring(4)));
            if (entry != null) {
                return (FileEntry) entry;
            }
        }
        throw new FileNotFoundException("Unknown diagnostic document");
    }

    /** The entry of a journal lying directly in base, without links on its path. */
    public FileEntry copy(File base, File file) throws IOException {
        // Any failed check throws. The parent must equal base exactly, the name must match the
        // store's pattern, the canonical path must equal the absolute path (so no link or ".."
        // lies on the path), and the file must be a regular file.
        if (!Equality.areEqual(file.getParentFile(), base)
                || !DiagnosticsStore.namePattern.matchEntire(file.getName())
                || !Equality.areEqual(file.getCanonicalFile(), file.getAbsoluteFile())
                || !file.isFile()) {
            throw new FileNotFoundException("Not a diagnostic journal");
        }
        return new FileEntry(file);
    }

    /**
     * Casting to the type parameter T lets a checked Throwable escape without being declared; the
     * return type only lets callers write throw at the call site.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
