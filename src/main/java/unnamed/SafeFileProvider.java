/*
 * Content provider that maps each URI to a file through FileUris.fileForUri. It answers name and
 * size queries and opens the file for reading only. Every insert, update or delete throws
 * UnsupportedOperationException.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves the files inside files/app_updates read-only, for the package installer.
 */
public class SafeFileProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // No setup is needed; all work happens per call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = FileUris.fileForUri(getContext(), uri);
        } catch (FileNotFoundException e) {
            // A URI that fileForUri rejects with FileNotFoundException yields a null cursor rather
            // than an error.
            return null;
        }
        // A null projection defaults to the display name and size columns.
        String[] columns = projection != null ? projection : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        // Unrecognised columns stay null; for example, projection {_size, title} gives {length,
        // null}.
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(columns[i])) {
                // File.length returns 0 when the file does not exist, so a missing file reports
                // size 0.
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The ".apk" test is case-sensitive: "update.apk" gets the package-archive type, while
        // "UPDATE.APK" or a URI with no path gets octet-stream.
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the exact mode "r" opens; "rw", "w" or "rwt" throw FileNotFoundException.
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("Update files are read-only");
        }
        return ParcelFileDescriptor.open(FileUris.fileForUri(getContext(), uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Update files are read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update files are read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update files are read-only");
    }
}
