package ru.meldavia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import io.flutter.embedding.engine.DartHost;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    private static final String CHANNEL = "ru.bodycam.hub/secure_storage";
    private DartHost dart;
    private SharedPreferences data;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartHost.current();
        data = activity.getSharedPreferences("FlutterSecureStorage", 0);
    }

    private DartHost.Reply call(String method, boolean resetOnError, String... keyAndValue) {
        Map<String, Object> args = new HashMap<>();
        args.put("options", Map.of("preferencesKeyPrefix", "p", "resetOnError", String.valueOf(resetOnError)));
        if (keyAndValue.length > 0) args.put("key", keyAndValue[0]);
        if (keyAndValue.length > 1) args.put("value", keyAndValue[1]);
        DartHost.Reply reply = dart.call(CHANNEL, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reply.done);
        return reply;
    }

    @Test
    public void valuesAreKeptEncrypted() {
        call("write", false, "token", "secret");
        call("write", false, "user", "ann");
        assertEquals("secret", call("read", false, "token").value);
        assertNotEquals("secret", data.getString("p_token", null));
        assertEquals(true, call("containsKey", false, "token").value);
        assertEquals(Map.of("token", "secret", "user", "ann"), call("readAll", false).value);
        call("delete", false, "token");
        assertEquals(null, call("read", false, "token").value);
        assertEquals(false, call("containsKey", false, "token").value);
        call("deleteAll", false);
        assertEquals(Map.of(), call("readAll", false).value);
    }

    @Test
    public void writeWithoutValueAnswersNullError() {
        assertEquals("null", call("write", false, "token").errorCode);
        assertFalse(data.contains("p_token"));
    }

    @Test
    public void undecryptableValueFailsOrResetsTheData() {
        call("write", false, "token", "secret");
        data.edit().putString("p_token", Base64.encodeToString(new byte[40], 0)).commit();
        assertEquals("Exception encountered", call("read", false, "token").errorCode);
        assertEquals("Data has been reset", call("read", true, "token").value);
        assertFalse(data.contains("p_token"));
    }
}
