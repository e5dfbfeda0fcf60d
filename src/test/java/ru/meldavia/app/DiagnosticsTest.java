/*
 * Covers the diagnostics channel and the documents provider, which share one journal folder.
 * environment reports app and build facts, and the provider exposes only journal files, as
 * read-only log: documents. maintain merges many small journals into fewer chunk files whose
 * concatenated bytes are identical, and leaves a small set alone. It answers limited when a
 * staging folder is already present, and it finishes an interrupted compaction from its
 * transaction record. Compaction uses the sibling paths diagnostics-stage, diagnostics-backup and
 * diagnostics-transaction, and a completed run must leave none of them behind.
 */
package ru.meldavia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;

import io.flutter.embedding.engine.DartHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DiagnosticsStore;
import unnamed.FileSystem;
import unnamed.SourceEntry;
import unnamed.TransactionPlan;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    private static final String CHANNEL = "ru.bodycam.hub/diagnostics";
    private static final String AUTHORITY = "ru.meldavia.app.diagnostics";
    private MainActivity activity;
    private File files;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        files = activity.getFilesDir();
    }

    private List<File> journals(int count) throws Exception {
        File folder = new File(files, "diagnostics");
        folder.mkdirs();
        List<File> written = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Zero-padded fields make name order follow i; for example, i = 3 gives a nine-digit
            // time field ending in 3 and the suffix 00000003.
            File journal = new File(folder, String.format("live-20250101T%09dZ-%08x.jsonl", i, i));
            Files.write(journal.toPath(), ("{\"event\":" + i + "}\n").repeat(400).getBytes());
            written.add(journal);
        }
        return written;
    }

    private static byte[] concat(List<File> list) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (File file : list) bytes.write(Files.readAllBytes(file.toPath()));
        return bytes.toByteArray();
    }

    private List<File> sorted(String folder) {
        File[] list = new File(files, folder).listFiles();
        // listFiles order is unspecified, and sorting gives the name order that concat and the
        // list comparisons rely on.
        Arrays.sort(list);
        return Arrays.asList(list);
    }

    private void assertLeftNoTransaction() {
        for (String name : new String[] {"diagnostics-stage", "diagnostics-backup", "diagnostics-transaction"}) {
            assertFalse(name, new File(files, name).exists());
        }
    }

    /**
     * The reply is polled until done in case the answer is posted later than the first idle, and
     * the call fails if it is still pending after 500 rounds.
     */
    private Object call(String method) throws InterruptedException {
        DartHost.Reply reply = DartHost.current().call(CHANNEL, method, null);
        for (int i = 0; i < 500 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!reply.done) Thread.sleep(10);
        }
        assertTrue(reply.done);
        return reply.value;
    }

    @Test
    public void environmentGivesBuildAndPackageFacts() throws Exception {
        Map<?, ?> facts = (Map<?, ?>) call("environment");
        assertEquals("1.0.0", facts.get("appVersion"));
        assertEquals(1L, ((Number) facts.get("appBuild")).longValue());
        assertEquals(Build.VERSION.SDK_INT, ((Number) facts.get("sdk")).intValue());
        assertEquals(Build.VERSION.RELEASE, facts.get("androidRelease"));
        assertEquals(Build.MANUFACTURER, facts.get("manufacturer"));
        assertEquals(Build.MODEL, facts.get("model"));
        assertEquals(Build.VERSION.INCREMENTAL, facts.get("incremental"));
    }

    @Test
    public void providerListsAndReadsJournalsOnly() throws Exception {
        List<File> written = journals(2);
        // The provider class is looked up by its authority and created through Robolectric, so
        // resolver queries reach it.
        ProviderInfo info = activity.getPackageManager().resolveContentProvider(AUTHORITY, 0);
        Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        ContentResolver resolver = activity.getContentResolver();
        // Listing the diagnostics folder gives one row per journal, and the last row's first
        // column is the log: id of the later-named journal.
        try (Cursor children = resolver.query(DocumentsContract.buildChildDocumentsUri(AUTHORITY, "diagnostics"), null, (Bundle) null, null)) {
            assertEquals(2, children.getCount());
            children.moveToLast();
            assertEquals("log:" + written.get(1).getName(), children.getString(0));
        }
        Uri document = DocumentsContract.buildDocumentUri(AUTHORITY, "log:" + written.get(1).getName());
        try (InputStream in = resolver.openInputStream(document)) {
            assertArrayEquals(Files.readAllBytes(written.get(1).toPath()), in.readAllBytes());
        }
        // Journals are read-only, so opening one for writing fails, and so does reading an id that
        // names no journal.
        assertThrows(FileNotFoundException.class, () -> resolver.openOutputStream(document));
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(DocumentsContract.buildDocumentUri(AUTHORITY, "log:unknown.jsonl")));
    }

    @Test
    public void sixtyFourJournalsBecomeFewerChunksWithTheSameBytes() throws Exception {
        byte[] before = concat(journals(64));
        assertEquals("ready", call("maintain"));
        List<File> chunks = sorted("diagnostics");
        // Sixty-four journals must merge into more than one chunk but fewer than 64, and
        // concatenating the chunks in name order must give back the original bytes.
        assertTrue(chunks.size() > 1 && chunks.size() < 64);
        assertArrayEquals(before, concat(chunks));
        assertLeftNoTransaction();
    }

    @Test
    public void tenJournalsStayAsTheyAre() throws Exception {
        List<File> written = journals(10);
        assertEquals("ready", call("maintain"));
        // With ten journals, maintain answers ready and the folder lists exactly the same files.
        assertEquals(written, sorted("diagnostics"));
    }

    @Test
    public void strayStagingFolderAnswersLimited() throws Exception {
        journals(64);
        // A leftover stage folder makes maintain answer limited and leave all 64 journals in
        // place.
        new File(files, "diagnostics-stage").mkdir();
        assertEquals("limited", call("maintain"));
        assertEquals(64, sorted("diagnostics").size());
    }

    @Test
    public void compactionCutOffAfterTheRenameIsCompletedByRecovery() throws Exception {
        List<File> written = journals(64);
        byte[] before = concat(written);
        // The compaction is built by hand up to the point of failure: entries for every journal,
        // chunk files in the stage grouped by groupIntoChunks, then the transaction record.
        DiagnosticsStore store = new DiagnosticsStore(files, new FileSystem(files));
        ArrayList<SourceEntry> sources = new ArrayList<>();
        for (File journal : written) sources.add(store.entryFor(journal));
        File stage = new File(files, "diagnostics-stage");
        stage.mkdir();
        ArrayList<SourceEntry> chunks = new ArrayList<>();
        for (Object group : store.groupIntoChunks(sources)) {
            List<File> parts = new ArrayList<>();
            for (Object source : (List<?>) group) parts.add(new File(files, "diagnostics/" + ((SourceEntry) source).name));
            // Each chunk takes the name of its first source journal, so the chunks keep the name
            // order of the journals they replace.
            File chunk = new File(stage, parts.get(0).getName());
            Files.write(chunk.toPath(), concat(parts));
            chunks.add(store.entryFor(chunk));
        }
        // The record lists both the sources and the chunks, and it is written before the journals
        // are moved aside.
        Files.write(new File(files, "diagnostics-transaction").toPath(), DiagnosticsStore.encodeCompaction(new TransactionPlan(sources, chunks)));
        // Renaming the journal folder to the backup leaves no diagnostics folder, which is the
        // state of a run cut off between this rename and moving the stage into place.
        assertTrue(new File(files, "diagnostics").renameTo(new File(files, "diagnostics-backup")));

        // maintain completes the recorded compaction: the diagnostics folder ends up holding
        // exactly the staged chunks with the original bytes, and the stage, backup and record are
        // gone.
        assertEquals("ready", call("maintain"));
        assertEquals(chunks.size(), sorted("diagnostics").size());
        assertArrayEquals(before, concat(sorted("diagnostics")));
        assertLeftNoTransaction();
    }
}
