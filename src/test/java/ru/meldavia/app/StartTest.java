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
    public void mainActivityRegistersTheChannels() {
        Robolectric.buildActivity(MainActivity.class).setup();
        DartHost dart = DartHost.current();
        DartHost.Reply unknown = dart.call("ru.bodycam.hub/transfer_execution", "unknown", Map.of("token", "t-1"));
        DartHost.Reply badToken = dart.call("ru.bodycam.hub/transfer_execution", "start", Map.of("token", "t 1"));
        DartHost.Reply listen = dart.call("ru.bodycam.hub/transfer_execution/events", "listen", null);
        DartHost.Reply noChannel = dart.call("ru.bodycam.hub/none", "start", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unknown.done && unknown.notImplemented);
        assertEquals("token", badToken.errorCode);
        assertTrue(listen.done && !listen.notImplemented && listen.errorCode == null);
        assertTrue(noChannel.done && noChannel.notImplemented);
    }

    @Test
    public void valuesRoundTripThroughTheMessenger() {
        Robolectric.buildActivity(MainActivity.class).setup();
        DartHost dart = DartHost.current();
        new BridgeChannel(dart.messenger, "test/echo", 1).setCallHandler((call, result) -> result.success(call.value));
        Map<String, Object> args = new HashMap<>();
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
        assertArrayEquals(new int[] {1, -2}, (int[]) value.get("ints"));
        assertArrayEquals(new double[] {0.5}, (double[]) value.get("doubles"), 0);
        assertEquals(70000, ((byte[]) value.get("bytes")).length);
    }
}
