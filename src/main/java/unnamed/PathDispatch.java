/*
 * Answers document-provider path queries for the single "diagnostics" folder using a
 * DiagnosticsReader. Kind 0 yields a Boolean and turns a lookup failure into false. Any other kind
 * yields a DocumentsContract.Path, or throws FileNotFoundException for a foreign parent or an
 * unknown document.
 */
package unnamed;

import android.provider.DocumentsContract;

import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * Kind 0 answers whether the document is a journal directly under the parent; kind 1 gives the
 * path from the parent (or, without one, from the root) to the document.
 */
public final class PathDispatch implements UnaryFunction {
    public final String parentId;
    public final String documentId;
    public final int kind;

    public PathDispatch(String parentId, String documentId, int kind) {
        this.parentId = parentId;
        this.documentId = documentId;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        DiagnosticsReader reader = (DiagnosticsReader) arg;
        try {
            if (this.kind == 0) {
                try {
                    // True only when the parent is exactly "diagnostics" and the reader finds the
                    // document; a null parentId gives false.
                    return Boolean.valueOf("diagnostics".equals(this.parentId) && reader.find(this.documentId) != null);
                } catch (FileNotFoundException e) {
                    return Boolean.FALSE;
                }
            }
            if (this.parentId != null && !this.parentId.equals("diagnostics")) {
                throw new FileNotFoundException("Unknown diagnostic parent");
            }
            // The root id is set only when no parent was given, because a path relative to a
            // parent carries a null root.
            String rootId = this.parentId == null ? "diagnostics" : null;
            if (this.documentId.equals("diagnostics")) {
                return new DocumentsContract.Path(rootId, Arrays.asList("diagnostics"));
            }
            // Called only for its FileNotFoundException on an unknown id; the result is unused.
            reader.find(this.documentId);
            // Example: parentId null, documentId "a" gives root "diagnostics" and path
            // [diagnostics, a].
            return new DocumentsContract.Path(rootId, Arrays.asList("diagnostics", this.documentId));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows a checked exception unchanged without declaring it, since invoke cannot declare
     * checked exceptions.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
