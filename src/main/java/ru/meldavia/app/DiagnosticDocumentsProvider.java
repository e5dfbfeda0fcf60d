/*
 * Publishes diagnostic log files as read-only documents under a single root with document id
 * "diagnostics". queryRoots builds its row locally. Every other query and open goes through
 * runWhenLogReady, which runs the store's recovery under DiagnosticsLock.LOCK and then passes a
 * fresh DiagnosticsReader to an operation object, casting that object's result to the type the
 * framework expects. buildCursor turns a list of entries into rows, with a null entry standing for
 * the root directory and each log file getting the id "log:" followed by its file name.
 */
package ru.meldavia.app;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Objects;

import unnamed.ChildDispatch;
import unnamed.DiagnosticsReader;
import unnamed.DiagnosticsStore;
import unnamed.DiagnosticsLock;
import unnamed.Block;
import unnamed.FileEntry;
import unnamed.FileSystem;
import unnamed.UnaryFunction;
import unnamed.OpenDispatch;
import unnamed.PathDispatch;
import unnamed.RecoveryState;

/** Журнал диагностики в системном файловом пикере, только для чтения. */
public final class DiagnosticDocumentsProvider extends DocumentsProvider {
    private static final String DIAGNOSTICS_ROOT_ID = "diagnostics";
    /**
     * A log document id is this prefix plus the file name; for example, file "a.ndjson" becomes
     * "log:a.ndjson".
     */
    private static final String EVENTS_PREFIX = "log:";
    /**
     * These defaults are used when a caller passes a null projection. The arrays are public and
     * mutable, so a change to them affects every later query.
     */
    public static final String[] DEFAULT_ROOT_PROJECTION = {
            DocumentsContract.Root.COLUMN_ROOT_ID,
            DocumentsContract.Root.COLUMN_DOCUMENT_ID,
            DocumentsContract.Root.COLUMN_TITLE,
            DocumentsContract.Root.COLUMN_FLAGS,
            DocumentsContract.Root.COLUMN_MIME_TYPES,
            DocumentsContract.Root.COLUMN_ICON
    };
    public static final String[] DEFAULT_DOCUMENT_PROJECTION = {
            DocumentsContract.Document.COLUMN_DOCUMENT_ID,
            DocumentsContract.Document.COLUMN_DISPLAY_NAME,
            DocumentsContract.Document.COLUMN_MIME_TYPE,
            DocumentsContract.Document.COLUMN_FLAGS,
            DocumentsContract.Document.COLUMN_SIZE,
            DocumentsContract.Document.COLUMN_LAST_MODIFIED
    };

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        String[] columns = projection != null ? projection : DEFAULT_ROOT_PROJECTION;
        MatrixCursor cursor = new MatrixCursor(columns);
        MatrixCursor.RowBuilder row = cursor.newRow();
        for (String column : columns) {
            switch (column) {
                case DocumentsContract.Root.COLUMN_ROOT_ID:
                case DocumentsContract.Root.COLUMN_DOCUMENT_ID:
                    row.add(column, DIAGNOSTICS_ROOT_ID);
                    break;
                case DocumentsContract.Root.COLUMN_TITLE:
                    row.add(column, "Sample Studio · диагностика");
                    break;
                case DocumentsContract.Root.COLUMN_FLAGS:
                    row.add(column, DocumentsContract.Root.FLAG_LOCAL_ONLY
                            | DocumentsContract.Root.FLAG_SUPPORTS_IS_CHILD);
                    break;
                case DocumentsContract.Root.COLUMN_MIME_TYPES:
                    // The root advertises only application/x-ndjson, which is the MIME type
                    // buildCursor gives every log row.
                    row.add(column, "application/x-ndjson");
                    break;
                case DocumentsContract.Root.COLUMN_ICON:
                    row.add(column, R.mipmap.ic_launcher);
                    break;
                default:
                    row.add(column, null);
                    break;
            }
        }
        return cursor;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) {
        Objects.requireNonNull(documentId);
        // The lookup runs inside runWhenLogReady, and its result is cast to Cursor, so the
        // operation must return one.
        return (Cursor) runWhenLogReady(new Block(documentId, this, projection));
    }

    @Override
    public Cursor queryChildDocuments(String parentId, String[] projection, String sort)
            throws FileNotFoundException {
        Objects.requireNonNull(parentId);
        // Only the root has children, and any other parent fails before the lock is taken.
        if (!DIAGNOSTICS_ROOT_ID.equals(parentId)) {
            throw new FileNotFoundException();
        }
        return (Cursor) runWhenLogReady(new ChildDispatch(2, this, projection));
    }

    @Override
    public boolean isChildDocument(String parentId, String documentId) {
        Objects.requireNonNull(parentId);
        Objects.requireNonNull(documentId);
        // The parent check is left to PathDispatch, which receives both ids and a selector number:
        // 0 here and 1 in findDocumentPath. Its result is cast to Boolean.
        return (Boolean) runWhenLogReady(new PathDispatch(parentId, documentId, 0));
    }

    @Override
    public DocumentsContract.Path findDocumentPath(String parentId, String documentId) {
        Objects.requireNonNull(documentId);
        // parentId may be null here; it is passed through without any check.
        return (DocumentsContract.Path) runWhenLogReady(new PathDispatch(parentId, documentId, 1));
    }

    @Override
    public ParcelFileDescriptor openDocument(
            String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
        Objects.requireNonNull(documentId);
        Objects.requireNonNull(mode);
        // Any mode other than exactly "r" is refused before recovery runs.
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("Диагностика доступна только для чтения");
        }
        return (ParcelFileDescriptor) runWhenLogReady(new OpenDispatch(this, documentId, signal, 1));
    }

    /**
     * Creates a new DiagnosticsStore for each call, so no recovery state survives between calls. A
     * missing context or files directory, or any recovery state other than READY, surfaces as an
     * unchecked FileNotFoundException.
     */
    public final Object runWhenLogReady(UnaryFunction operation) {
        // Holds DiagnosticsLock.LOCK for the whole call, so recovery and the operation never interleave
        // with other holders of that monitor.
        synchronized (DiagnosticsLock.LOCK) {
            Context context = getContext();
            File filesDir = context != null ? context.getFilesDir() : null;
            if (filesDir == null) {
                throw rethrowUnchecked(new FileNotFoundException());
            }
            DiagnosticsStore store = new DiagnosticsStore(filesDir, new FileSystem(filesDir));
            RecoveryState state;
            // Taking the same monitor again is reentrant and adds nothing to the exclusion the
            // outer block already gives.
            synchronized (DiagnosticsLock.LOCK) {
                try {
                    state = store.recover();
                } catch (Exception ignored) {
                    // Any failure during recovery counts as LIMITED, which the check below then
                    // rejects.
                    state = RecoveryState.LIMITED;
                }
            }
            if (state != RecoveryState.READY) {
                throw rethrowUnchecked(new FileNotFoundException("Журнал диагностики недоступен"));
            }
            // The operation runs while the lock is still held, so it reads the log in the state
            // that recovery just checked.
            return operation.invoke(new DiagnosticsReader(filesDir));
        }
    }

    /**
     * Builds one row for each entry: a null entry yields the root directory row, and a non-null
     * entry yields a log file row. It is static and needs no provider state.
     */
    public static MatrixCursor buildCursor(
            String[] requestedProjection, List<FileEntry> entries) {
        String[] columns = requestedProjection != null ? requestedProjection : DEFAULT_DOCUMENT_PROJECTION;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (FileEntry entry : entries) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : columns) {
                switch (column) {
                    case DocumentsContract.Document.COLUMN_DOCUMENT_ID:
                        row.add(column, entry == null
                                ? DIAGNOSTICS_ROOT_ID
                                : EVENTS_PREFIX + entry.file.getName());
                        break;
                    case DocumentsContract.Document.COLUMN_DISPLAY_NAME:
                        row.add(column, entry == null
                                ? "Sample Studio · диагностика"
                                : entry.file.getName());
                        break;
                    case DocumentsContract.Document.COLUMN_MIME_TYPE:
                        row.add(column, entry == null
                                ? DocumentsContract.Document.MIME_TYPE_DIR
                                : "application/x-ndjson");
                        break;
                    case DocumentsContract.Document.COLUMN_SIZE:
                        // Size and last-modified are null for the root row, or when an entry has
                        // no file.
                        row.add(column, entry == null || entry.file == null
                                ? null
                                : entry.file.length());
                        break;
                    case DocumentsContract.Document.COLUMN_LAST_MODIFIED:
                        row.add(column, entry == null || entry.file == null
                                ? null
                                : entry.file.lastModified());
                        break;
                    case DocumentsContract.Document.COLUMN_FLAGS:
                        // Flags are 0, so no row advertises write, delete or rename support.
                        row.add(column, 0);
                        break;
                    default:
                        row.add(column, null);
                        break;
                }
            }
        }
        return cursor;
    }

    /** Пробрасывает проверяемое исключение без объявления в сигнатуре. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // This works the same way as the helper in the archive provider: a checked exception is
        // thrown without being declared, and the method never returns.
        throw (T) thrown;
    }
}
