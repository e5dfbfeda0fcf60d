/*
 * Robolectric tests of the archive method channel and the archive documents provider. They write a
 * jobs table into the app's hub.db and files under files/<id>/, then check which rows the provider
 * lists as children of the archive root and how it opens them. The openArchiveFolder tests feed
 * picker results back into the activity and check the pending reply. The videoThumbnail tests
 * register frames with the media retriever shadow, then check the JPEG produced for an allowed
 * file and the null answer for refused URIs.
 */
package ru.meldavia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import io.flutter.embedding.engine.DartHost;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {
    private static final String CHANNEL = "ru.bodycam.hub/archive";
    private static final String AUTHORITY = "ru.meldavia.app.archive";
    /**
     * Ids are 64 lowercase characters; the same length in uppercase is rejected by the tests
     * below.
     */
    private static final String ID_A = "a".repeat(64);
    private static final String ID_B = "b".repeat(64);
    private MainActivity activity;
    private DartHost dart;
    private File files;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartHost.current();
        // Canonical, so the paths stored in job rows carry no symlinks or .. segments.
        files = activity.getFilesDir().getCanonicalFile();
    }

    private DartHost.Reply call(String method, Object args) throws InterruptedException {
        DartHost.Reply reply = dart.call(CHANNEL, method, args);
        // Waits through up to 500 rounds of idling plus a 10 ms sleep, about 5 seconds, and
        // returns the reply whether or not it is done.
        for (int i = 0; i < 500 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return reply;
    }

    /**
     * Inserts a row whose JSON payload carries the id, the status, the saved path, the received
     * count and the file name taken from the path.
     */
    private void job(SQLiteDatabase db, String id, String status, String path, long received) throws Exception {
        JSONObject payload = new JSONObject().put("id", id).put("status", status).put("savedPath", path)
                .put("received", received).put("name", new File(path).getName());
        // Bound arguments keep the JSON text out of the SQL string.
        db.execSQL("INSERT INTO jobs(id, payload) VALUES (?, ?)", new Object[] {id, payload.toString()});
    }

    private File archive(String id, String name, String text) throws Exception {
        // Archives live at files/<id>/<name> under the files directory, so the id is also the
        // folder name.
        File file = new File(files, "files/" + id + "/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private List<String> children(ContentResolver resolver) {
        List<String> names = new ArrayList<>();
        // Lists the children of the document with id archive; the asserts show columns 1, 2 and 4
        // to be the name, the MIME type and the size.
        try (Cursor cursor = resolver.query(DocumentsContract.buildChildDocumentsUri(AUTHORITY, "archive"), null, (Bundle) null, null)) {
            while (cursor.moveToNext()) {
                // Each row becomes a line such as "one.mp4 video/mp4 5".
                names.add(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getLong(4));
            }
        }
        return names;
    }

    @Test
    public void providerListsCompletedArchivesReadOnly() throws Exception {
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(files, "hub.db"), null)) {
            // Creates a jobs table of just id and payload in hub.db, next to the archive files.
            db.execSQL("CREATE TABLE jobs (id TEXT, payload TEXT)");
            job(db, ID_A, "completed", archive(ID_A, "one.mp4", "first").getPath(), 5);
            job(db, ID_B, "completed", archive(ID_B, "two.mp4", "second!").getPath(), 7);
            String idC = "c".repeat(64);
            // A .part file is completed in its row but must not be listed.
            job(db, idC, "completed", archive(idC, "three.mp4.part", "x").getPath(), 1);
        }
        ContentResolver resolver = activity.getContentResolver();
        // Only the two finished .mp4 files appear, typed video/mp4, each with the received value
        // as its size: 5 and 7, which are also the lengths of the text written.
        assertEquals(List.of("one.mp4 video/mp4 5", "two.mp4 video/mp4 7"), children(resolver));
        Uri uri = DocumentsContract.buildDocumentUri(AUTHORITY, ID_B);
        // Read mode returns the file's bytes.
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r");
                FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            assertArrayEquals("second!".getBytes(), in.readAllBytes());
        }
        // Write mode throws FileNotFoundException, so documents open read-only.
        assertThrows(FileNotFoundException.class, () -> resolver.openFileDescriptor(uri, "w"));
    }

    @Test
    public void archiveChecksSkipBadRows() throws Exception {
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(files, "hub.db"), null)) {
            db.execSQL("CREATE TABLE jobs (id TEXT, payload TEXT)");
            // Each row breaks one rule: A is still running, B claims 4 bytes against 3 on disk,
            // C's path lies in A's folder, and the last id is uppercase.
            job(db, ID_A, "running", archive(ID_A, "a.mp4", "abc").getPath(), 3);
            job(db, ID_B, "completed", archive(ID_B, "b.mp4", "abc").getPath(), 4);
            String idC = "c".repeat(64);
            job(db, idC, "completed", archive(ID_A, "elsewhere.mp4", "abc").getPath(), 3);
            job(db, "D".repeat(64), "completed", archive("D".repeat(64), "d.mp4", "abc").getPath(), 3);
        }
        // No row survives, so the listing is empty.
        assertEquals(List.of(), children(activity.getContentResolver()));
    }

    @Test
    public void openArchiveFolderAnswersThePickedId() throws Exception {
        // The call stays pending while the system picker, an open-document request, is shown.
        DartHost.Reply picked = call("openArchiveFolder", Map.of("id", ID_A));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        // A second call while one is pending fails at once with busy.
        assertEquals("busy", call("openArchiveFolder", Map.of("id", ID_A)).errorCode);
        // Returning a document URI of this provider for the same id answers the first call with
        // that id.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(AUTHORITY, ID_A)));
        // Idling runs the result handling that reaches the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ID_A, picked.value);

        // A cancelled picker completes the call with a null value.
        DartHost.Reply cancelled = call("openArchiveFolder", Map.of("id", ID_B));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.done);
        assertNull(cancelled.value);
    }

    @Test
    public void pickerRefusesOtherAuthoritiesAndBadIds() throws Exception {
        // An uppercase id is refused before any picker opens, with error code archive.
        assertEquals("archive", call("openArchiveFolder", Map.of("id", "A".repeat(64))).errorCode);
        DartHost.Reply picked = call("openArchiveFolder", Map.of("id", ID_A));
        // A URI from another authority is answered with the archive error even though it carries a
        // valid id.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri("com.other.documents", ID_A)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("archive", picked.errorCode);
    }

    @Test
    public void videoThumbnailIsAJpegOfTheFirstFrame() throws Exception {
        // The file need not be a real video, since the shadow retriever returns whatever frame is
        // registered for its path.
        File video = archive(ID_A, "clip.mp4", "not really a video");
        // Registers a 1280×720 frame for time 0 with a 640×640 bound.
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(video.getPath()), 0, 640, 640,
                Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888));
        byte[] jpeg = (byte[]) call("videoThumbnail", Map.of("uri", Uri.fromFile(video).toString())).value;
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, size);
        // The frame keeps its 16:9 ratio within 640, giving 640×360.
        assertEquals(640, size.outWidth);
        assertEquals(360, size.outHeight);
        // The first two bytes must be FF then D8, the JPEG start marker, read here as the
        // little-endian value 0xD8FF.
        assertEquals(0xD8FF, (jpeg[1] & 0xFF) << 8 | (jpeg[0] & 0xFF));
    }

    @Test
    public void thumbnailSourceRules() throws Exception {
        // files2 is a sibling of the files directory whose name starts the same way, so it sits
        // outside files despite the shared prefix.
        File outside = new File(files.getParentFile(), "files2/clip.mp4");
        outside.getParentFile().mkdirs();
        Files.write(outside.toPath(), new byte[] {1});
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A frame is registered for the outside file, so a null result shows refusal rather than a
        // missing frame.
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(outside.getPath()), 0, 640, 640, frame);
        // Refused sources: a file outside files, a .. path leading to that same file, a loopback
        // http URL, a LAN http URL and a content URI; each must complete with null.
        for (String uri : new String[] {"file://" + outside.getPath(), "file://" + files.getPath() + "/../files2/clip.mp4",
                "http://127.0.0.1:8080/clip.mp4?token=1", "http://10.0.0.2:8080/clip.mp4", "content://x/clip.mp4"}) {
            DartHost.Reply reply = call("videoThumbnail", Map.of("uri", uri));
            assertTrue(uri, reply.done);
            assertNull(uri, reply.value);
        }
    }
}
