/*
 * Builds DocumentsContract.Path values and guards the API level. Call prepare first so that code
 * below API 26 fails with a clear exception.
 */
package unnamed;

import android.os.Build;
import android.provider.DocumentsContract;

import java.util.List;

/** DocumentsContract.Path exists from API 26. */
public final class DocumentPaths {
    public static void prepare() {
        if (Build.VERSION.SDK_INT < 26) {
            // Throws a clear exception here instead of letting newPath fail on a device where the
            // class is missing.
            throw new UnsupportedOperationException("Document paths need API 26");
        }
    }

    public static DocumentsContract.Path newPath(String rootId, List<String> path) {
        return new DocumentsContract.Path(rootId, path);
    }
}
