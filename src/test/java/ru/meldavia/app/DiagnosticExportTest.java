/*
 * Checks the save method of the diagnostic export channel: it opens a create-document picker, then
 * either writes the stored journals into the chosen document or answers cancelled. setUp writes
 * two journals whose names sort in reverse of the order they were written, and only the first one
 * lacks a trailing newline. The expected output therefore shows that export goes in name order,
 * adds a missing final newline and does not double an existing one. Work that finishes off the
 * main looper is awaited by polling.
 */
package ru.meldavia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import io.flutter.embedding.engine.DartHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticExportTest {
    private static final String CHANNEL = "ru.bodycam.hub/diagnostic_export";
    private MainActivity activity;
    private DartHost dart;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartHost.current();
        File journals = new File(activity.getFilesDir(), "diagnostics");
        journals.mkdirs();
        Files.write(new File(journals, "live-20240102T000000000Z-0000000b.jsonl").toPath(), "{\"b\":2}".getBytes());
        Files.write(new File(journals, "live-20240101T000000000Z-0000000a.jsonl").toPath(), "{\"a\":1}\n".getBytes());
    }

    /**
     * Polls up to 500 rounds, idling the main looper and sleeping 10 ms between checks, so it
     * waits about five seconds before giving up. Callers assert afterwards.
     */
    private static void idleUntil(BooleanSupplier ready) throws InterruptedException {
        for (int i = 0; i < 500 && !ready.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!ready.getAsBoolean()) Thread.sleep(10);
        }
    }

    private Intent saveAndWaitForPicker(DartHost.Reply[] reply) throws InterruptedException {
        reply[0] = dart.call(CHANNEL, "save", null);
        Intent[] picker = new Intent[1];
        // The first started intent is kept through the one-element array, because the lambda can
        // only capture effectively final locals.
        idleUntil(() -> picker[0] != null || (picker[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker[0].getAction());
        // The reply stays pending while the picker is open.
        assertFalse(reply[0].done);
        return picker[0];
    }

    @Test
    public void saveWritesTheJournalsIntoTheChosenDocument() throws Exception {
        DartHost.Reply[] reply = new DartHost.Reply[1];
        Intent picker = saveAndWaitForPicker(reply);
        Uri document = Uri.parse("content://com.example.documents/document/7");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Whatever the export writes to the chosen URI is captured in memory through the shadow
        // content resolver.
        shadowOf(activity.getContentResolver()).registerOutputStream(document, written);
        // The URI returned as the result's data, with RESULT_OK, is the document the export writes
        // into.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        idleUntil(() -> reply[0].done);
        assertEquals("saved", reply[0].value);
        assertEquals("{\"a\":1}\n{\"b\":2}\n", written.toString());
    }

    @Test
    public void cancelledPickerAnswersCancelled() throws Exception {
        DartHost.Reply[] reply = new DartHost.Reply[1];
        Intent picker = saveAndWaitForPicker(reply);
        // A cancelled result with no data intent answers with the value cancelled, not an error.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        idleUntil(() -> reply[0].done);
        assertEquals("cancelled", reply[0].value);
    }
}
