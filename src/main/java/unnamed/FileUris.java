/*
 * Maps files in the app_updates directory to content URIs and back. Both directions compare
 * canonical paths, so a name reaching outside the directory is refused either way.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
 * Content URIs for the files directly inside files/app_updates: content://authority/name.
 */
public final class FileUris {
    public static File updateDirectory(Context context) throws IOException {
        // The files directory is canonicalized first, so the result compares equal to canonical
        // parents.
        return new File(context.getFilesDir().getCanonicalFile(), "app_updates");
    }

    public static Uri uriForFile(Context context, String authority, File file) throws IOException {
        File canonical = file.getCanonicalFile();
        // Comparing the canonical parent rejects files that reach the directory only through ".."
        // or a link, and files in nested subdirectories.
        if (!Equality.areEqual(canonical.getParentFile(), updateDirectory(context))) {
            throw new IllegalArgumentException("Not an update file: " + file);
        }
        return new Uri.Builder().scheme("content").authority(authority).appendPath(canonical.getName()).build();
    }

    /**
     * The regular file a URI names, refused when it leaves the update directory or goes through a link.
     */
    public static File fileForUri(Context context, Uri uri) throws FileNotFoundException {
        try {
            List<String> segments = uri.getPathSegments();
            File directory = updateDirectory(context);
            // Any other segment count falls back to the directory itself, which the isFile test
            // then rejects.
            File file = segments.size() == 1 ? new File(directory, segments.get(0)) : directory;
            // A segment such as ".." or a symlink name has a canonical form that differs from the
            // file, so it fails the first test.
            if (Equality.areEqual(file.getCanonicalFile(), file) && Equality.areEqual(file.getParentFile(), directory) && file.isFile()) {
                return file;
            }
        } catch (IOException e) {
            // an unreadable path is not served
        }
        // Reached when any test fails or canonicalizing throws.
        throw new FileNotFoundException(uri.toString());
    }
}
