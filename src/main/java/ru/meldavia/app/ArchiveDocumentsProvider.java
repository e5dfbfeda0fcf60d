/*
 * Publishes completed archives from the app's jobs table as read-only documents in the system
 * documents UI. There is one root directory with document id "archive", and each accepted job
 * appears as one flat child document beneath it. Every query, child check, path lookup and open
 * calls loadArchives afresh, so nothing is cached and each request rereads hub.db. buildCursor
 * turns document ids into rows, findArchive resolves one id to its file, and openDocument hands
 * out a read-only descriptor for that file.
 */
package ru.meldavia.app;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.ArchiveEntry;
import unnamed.DocumentPaths;

/**
 * Документы «Выгруженные записи» в штатном системном файловом пикере.
 * Даёт только чтение завершённых архивов.
 */
public final class ArchiveDocumentsProvider extends DocumentsProvider {
    /**
     * Serves as both the root id and the root directory's document id. Archive ids must be 64 hex
     * characters, so they never equal this value.
     */
    private static final String ARCHIVE_ROOT_ID = "archive";

    @Override
    public boolean onCreate() {
        // Nothing is prepared here; the database is opened on demand in loadArchives through
        // getContext().
        return true;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // A null projection means the caller wants the default root columns.
        String[] columns = projection != null
                ? projection
                : new String[] {
                        DocumentsContract.Root.COLUMN_ROOT_ID,
                        DocumentsContract.Root.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Root.COLUMN_TITLE,
                        DocumentsContract.Root.COLUMN_FLAGS,
                        DocumentsContract.Root.COLUMN_MIME_TYPES,
                        DocumentsContract.Root.COLUMN_ICON
                };
        // The cursor has exactly one row, the single root. Columns follow the caller's order, and
        // any column not handled below gets null.
        MatrixCursor cursor = new MatrixCursor(columns);
        MatrixCursor.RowBuilder row = cursor.newRow();
        for (String column : columns) {
            switch (column) {
                case DocumentsContract.Root.COLUMN_ROOT_ID:
                case DocumentsContract.Root.COLUMN_DOCUMENT_ID:
                    row.add(column, ARCHIVE_ROOT_ID);
                    break;
                case DocumentsContract.Root.COLUMN_TITLE:
                    row.add(column, "Sample Studio");
                    break;
                case DocumentsContract.Root.COLUMN_FLAGS:
                    // FLAG_SUPPORTS_IS_CHILD makes the system call isChildDocument. No create or
                    // search flag is set, so the root offers browsing only.
                    row.add(column, DocumentsContract.Root.FLAG_LOCAL_ONLY
                            | DocumentsContract.Root.FLAG_SUPPORTS_IS_CHILD);
                    break;
                case DocumentsContract.Root.COLUMN_MIME_TYPES:
                    row.add(column, "*/*");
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
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        Objects.requireNonNull(documentId);
        // buildCursor throws FileNotFoundException when the id is neither the root nor a currently
        // accepted archive.
        return buildCursor(projection, List.of(documentId));
    }

    @Override
    public Cursor queryChildDocuments(String parentId, String[] projection, String sort)
            throws FileNotFoundException {
        Objects.requireNonNull(parentId);
        // Only the root has children, because archive documents are never directories.
        if (!ARCHIVE_ROOT_ID.equals(parentId)) {
            throw new FileNotFoundException();
        }
        List<ArchiveEntry> archives = loadArchives();
        // Ids keep the order in which the database cursor returned the rows.
        java.util.ArrayList<String> ids = new java.util.ArrayList<>(archives.size());
        for (ArchiveEntry item : archives) {
            ids.add(item.id);
        }
        return buildCursor(projection, ids);
    }

    @Override
    public boolean isChildDocument(String parentId, String documentId) {
        Objects.requireNonNull(parentId);
        Objects.requireNonNull(documentId);
        // This check runs before loading, so a non-root parent answers false without touching the
        // database.
        if (!ARCHIVE_ROOT_ID.equals(parentId)) {
            return false;
        }
        List<ArchiveEntry> archives = loadArchives();
        for (ArchiveEntry item : archives) {
            if (item.id.equals(documentId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public DocumentsContract.Path findDocumentPath(String parentId, String documentId)
            throws FileNotFoundException {
        Objects.requireNonNull(documentId);
        // A null parentId asks for the full path from the root, and a non-null parent must be the
        // root itself.
        if (parentId != null && !ARCHIVE_ROOT_ID.equals(parentId)) {
            throw new FileNotFoundException();
        }
        if (!ARCHIVE_ROOT_ID.equals(documentId)) {
            // The result is discarded; the call is kept only so that an unknown or duplicated id
            // throws before any path is built.
            findArchive(documentId);
        }
        DocumentPaths.prepare();
        // The root id goes into the Path only when parentId is null. For example, documentId "ab…"
        // gives segments [archive, ab…], while the root alone gives [archive].
        return DocumentPaths.newPath(
                parentId == null ? ARCHIVE_ROOT_ID : null,
                ARCHIVE_ROOT_ID.equals(documentId)
                        ? List.of(ARCHIVE_ROOT_ID)
                        : List.of(ARCHIVE_ROOT_ID, documentId));
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        Objects.requireNonNull(documentId);
        Objects.requireNonNull(mode);
        // Any mode other than exactly "r", such as "w" or "rw", is refused.
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("Архив доступен только для чтения");
        }
        if (signal != null) {
            // Cancellation is checked once, before the database is read. It is not checked again
            // during the open.
            signal.throwIfCanceled();
        }
        // findArchive throws when the id matches no accepted entry or matches more than one.
        File source = findArchive(documentId).file;
        return Objects.requireNonNull(ParcelFileDescriptor.open(
                source, ParcelFileDescriptor.MODE_READ_ONLY));
    }

    /**
     * Builds one row for each id in the given order and fails the whole call on the first unknown
     * id. The root id produces a directory row, and any other id produces a file row from the
     * loaded entries.
     */
    public MatrixCursor buildCursor(String[] requestedProjection, List<String> documentIds)
            throws FileNotFoundException {
        String[] columns = requestedProjection != null
                ? requestedProjection
                : new String[] {
                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                        DocumentsContract.Document.COLUMN_MIME_TYPE,
                        DocumentsContract.Document.COLUMN_FLAGS,
                        DocumentsContract.Document.COLUMN_SIZE,
                        DocumentsContract.Document.COLUMN_LAST_MODIFIED
                };
        // The map is keyed by id, so if an id repeats, the later row replaces the earlier one
        // here, whereas findArchive treats a repeated id as not found.
        java.util.Map<String, ArchiveEntry> archives = new LinkedHashMap<>();
        for (ArchiveEntry item : loadArchives()) {
            archives.put(item.id, item);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (String id : documentIds) {
            // The root maps to a null item, and a null item selects the directory values in every
            // column below.
            ArchiveEntry item = ARCHIVE_ROOT_ID.equals(id) ? null : archives.get(id);
            if (!ARCHIVE_ROOT_ID.equals(id) && item == null) {
                throw new FileNotFoundException();
            }
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : columns) {
                switch (column) {
                    case DocumentsContract.Document.COLUMN_DOCUMENT_ID:
                        row.add(column, id);
                        break;
                    case DocumentsContract.Document.COLUMN_DISPLAY_NAME:
                        row.add(column, item != null ? item.displayName : "Выгруженные записи");
                        break;
                    case DocumentsContract.Document.COLUMN_MIME_TYPE:
                        row.add(column, item == null
                                ? DocumentsContract.Document.MIME_TYPE_DIR
                                : mimeType(item.file));
                        break;
                    case DocumentsContract.Document.COLUMN_SIZE:
                        // Size and last-modified are null for the root row, and for an archive
                        // they come from the file on disk at query time.
                        row.add(column, item != null ? item.file.length() : null);
                        break;
                    case DocumentsContract.Document.COLUMN_LAST_MODIFIED:
                        row.add(column, item != null ? item.file.lastModified() : null);
                        break;
                    case DocumentsContract.Document.COLUMN_FLAGS:
                        // Flags are 0, so no write, delete, rename or thumbnail support is
                        // advertised for any row.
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

    /**
     * Scans every entry and returns an entry only if exactly one id matches. A second match clears
     * the result and stops the scan.
     */
    public ArchiveEntry findArchive(String documentId) throws FileNotFoundException {
        ArchiveEntry found = null;
        boolean matched = false;
        for (ArchiveEntry item : loadArchives()) {
            if (!item.id.equals(documentId)) {
                continue;
            }
            if (matched) {
                // Неоднозначный идентификатор не считается найденным.
                found = null;
                break;
            }
            matched = true;
            found = item;
        }
        // This single exception covers both the missing case and the ambiguous case.
        if (found == null) {
            throw new FileNotFoundException("Файл не найден в завершённом архиве");
        }
        return found;
    }

    /**
     * Returns an empty list when there is no context, no files directory, no database file, or
     * when the open or the query fails. An IOException from canonicalising the files directory is
     * rethrown unchecked instead.
     */
    public List<ArchiveEntry> loadArchives() {
        List<ArchiveEntry> empty = List.of();
        Context context = getContext();
        if (context == null) {
            return empty;
        }
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return empty;
        }
        File dataDir;
        try {
            dataDir = filesDir.getCanonicalFile();
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
        if (dataDir == null) {
            return empty;
        }
        // hub.db is looked up directly inside the canonical files directory.
        File databaseFile = new File(dataDir, "hub.db");
        if (!databaseFile.isFile()) {
            return empty;
        }
        // The database is opened read-only, and try-with-resources closes both the cursor and the
        // database.
        try (
                SQLiteDatabase database =
                        SQLiteDatabase.openDatabase(
                                databaseFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor cursor = database.rawQuery("SELECT id,payload FROM jobs", null)) {
            java.util.ArrayList<ArchiveEntry> entries = new java.util.ArrayList<>(10);
            while (cursor.moveToNext()) {
                // Each row has its own try block, so a malformed payload, a missing savedPath or a
                // failed canonicalisation skips only that row.
                try {
                String id = cursor.getString(0);
                JSONObject payload = new JSONObject(cursor.getString(1));
                // A row is kept only if its id is 64 lowercase hex characters, the payload's "id"
                // equals it, and its status is exactly "completed".
                if (!id.matches("[a-f0-9]{64}")
                        || !id.equals(payload.optString("id"))
                        || !"completed".equals(payload.optString("status"))) {
                    continue;
                }
                // The expected location is files/<id> under the data directory, in canonical form.
                File expectedDir = new File(dataDir, "files/" + id).getCanonicalFile();
                File source = new File(payload.getString("savedPath")).getCanonicalFile();
                // The row is rejected unless all of these hold. The canonical form of files/<id>
                // must equal its absolute form, so no link redirects it. The source must lie
                // strictly inside that directory, and the separator suffix stops "files/<id>x/…"
                // or the directory itself from passing. The source must be a regular file without
                // the ".part" suffix. The "received" value must equal the file length, and a
                // missing value reads as -1, which never matches; for example received 1000
                // against a 900-byte file is skipped.
                if (!expectedDir.getPath().equals(new File(dataDir, "files/" + id).getAbsolutePath())
                        || !source.getPath().startsWith(expectedDir.getPath() + File.separator)
                        || !source.isFile()
                        || source.getName().endsWith(".part")
                        || payload.optLong("received", -1L) != source.length()) {
                    continue;
                }
                // The display name falls back to the file name when the payload has no "name" key.
                entries.add(new ArchiveEntry(
                        id, source, Objects.requireNonNull(payload.optString("name", source.getName()))));
                } catch (Exception ignored) {
                    // Повреждённая запись пропускается.
                }
            }
            // An immutable copy is returned, so callers cannot change the list.
            return List.copyOf(entries);
        } catch (Exception ignored) {
            return empty;
        }
    }

    /**
     * Uses the text after the last dot, in lower case; for example "Rec.ZIP" is looked up as
     * "zip". A name with no dot uses an empty extension, and any lookup that returns null gives
     * application/octet-stream.
     */
    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot == -1 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String value = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return value != null ? value : "application/octet-stream";
    }

    /** Пробрасывает проверяемое исключение без объявления в сигнатуре. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave a method that does not declare
        // it. The RuntimeException return type exists only so callers can write "throw
        // rethrowUnchecked(...)"; the method never returns.
        throw (T) thrown;
    }
}
