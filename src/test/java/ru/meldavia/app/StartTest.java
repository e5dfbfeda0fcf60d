/*
 * Checks that MainActivity connects each platform channel to its own handler and that the message
 * codec carries values unchanged. The first test sends one call per channel, compares a short
 * summary of each reply with the table, then posts an accessibility announcement. The second
 * registers an echo handler and round-trips mixed values through the messenger.
 */
package ru.meldavia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import io.flutter.embedding.engine.DartHost;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.BridgeChannel;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void eachChannelAnswersFromItsOwnHandler() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String hub = "ru.bodycam.hub/";
        // channel, method, arguments, answer ("!" before an error code)
        Object[][] table = {
            {hub + "transfer_execution", "start", Map.of("token", "t 1"), "!token"},
            {hub + "transfer_execution/events", "listen", null, null},
            {hub + "app_updates", "cancel", 1, "!invalid"},
            {hub + "diagnostic_export", "save", 1, "failed"},
            {hub + "diagnostics", "maintain", 1, "limited"},
            {hub + "archive", "openArchiveFolder", Map.of(), "!archive"},
            {hub + "camera_route", "prepare", null, true},
            {hub + "camera_route/events", "listen", null, null},
            {hub + "camera_discovery", "find", Map.of("requestId", 0), "!invalid_request"},
            {hub + "secure_storage", "write", Map.of("key", "k"), "!null"},
            {hub + "scanner", "analyzeImage", Map.of("filePath", "/none"), "!MOBILE_SCANNER_BARCODE_ERROR"},
            {hub + "scanner/events", "listen", null, null},
            {"flutter/keyboard", "getKeyboardState", null, Map.of()},
            {hub + "none", "start", null, "notImplemented"},
        };
        for (Object[] row : table) {
            DartHost.Reply reply = DartHost.current().call((String) row[0], (String) row[1], row[2]);
            shadowOf(Looper.getMainLooper()).idle();
            // The reply is summarised as "pending", "notImplemented", "!code" or the value, and a
            // failure message names the channel.
            assertEquals((String) row[0], row[3], !reply.done ? "pending" : reply.notImplemented ? "notImplemented"
                    : reply.errorCode != null ? "!" + reply.errorCode : reply.value);
        }
        DartHost.current().message("flutter/accessibility", Map.of("type", "announce", "data", Map.of("message", "hi")));
        shadowOf(Looper.getMainLooper()).idle();
        // The announcement is recorded as the first bridge message, with its type as the first
        // element.
        assertEquals("announce", activity.hostView.accessibilityBridge.messages.get(0)[0]);
    }

    @Test
    public void valuesRoundTripThroughTheMessenger() {
        Robolectric.buildActivity(MainActivity.class).setup();
        DartHost dart = DartHost.current();
        // The handler answers with the call's value unchanged.
        new BridgeChannel(dart.messenger, "test/echo", 1).setCallHandler((call, result) -> result.success(call.value));
        Map<String, Object> args = new HashMap<>();
        // 300 characters that take two bytes each in UTF-8, and a 70000-byte array, exercise long
        // strings and large buffers; the list mixes null, Integer, a Long above 32 bits and
        // Double.
        args.put("text", "ж".repeat(300));
        args.put("list", Arrays.asList(true, null, 7, 1L << 40, 2.5));
        args.put("ints", new int[] {1, -2});
        args.put("doubles", new double[] {0.5});
        args.put("bytes", new byte[70000]);
        DartHost.Reply echo = dart.call("test/echo", "echo", args);
        shadowOf(Looper.getMainLooper()).idle();
        Map<?, ?> value = (Map<?, ?>) echo.value;
        assertEquals(args.get("text"), value.get("text"));
        assertEquals(args.get("list"), value.get("list"));
        // Primitive arrays must come back as the same primitive array types, not as lists.
        assertArrayEquals(new int[] {1, -2}, (int[]) value.get("ints"));
        assertArrayEquals(new double[] {0.5}, (double[]) value.get("doubles"), 0);
        assertEquals(70000, ((byte[]) value.get("bytes")).length);
    }
}
