/*
 * Drives the secure-storage method channel of MainActivity under Robolectric by sending calls the
 * way Dart would, then checks both the replies and what ends up in SharedPreferences. Each test
 * starts from a fresh activity built in setUp. The send helper builds the argument map and drains
 * the main looper. The call helper adds plain options and requires a finished reply, while
 * authenticated requires the reply to wait for a biometric prompt and finish only after it passes.
 * Biometric tests must call enableBiometrics first. Tests that build a new activity must fetch
 * DartHost.current() again, because later calls go to the newest host.
 */
package ru.meldavia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import ru.meldavia.app.host.PromptShadow;
import unnamed.StorageCipherFactory;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    /**
     * Must match the channel MainActivity registers; with any other name every call here would
     * reach no handler.
     */
    private static final String CHANNEL = "ru.bodycam.hub/secure_storage";
    /**
     * Option values are strings, matching how call passes resetOnError through String.valueOf;
     * values go to the "vault" preferences file under prefix "p".
     */
    private static final Map<String, Object> BIOMETRIC =
            Map.of("preferencesKeyPrefix", "p", "enforceBiometrics", "true", "sharedPreferencesName", "vault");
    private MainActivity activity;
    private DartHost dart;
    private SharedPreferences data;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartHost.current();
        // Plain (non-biometric) calls store into this file, so tests can inspect raw entries such
        // as "p_token".
        data = activity.getSharedPreferences("FlutterSecureStorage", 0);
    }

    /**
     * Key and value are optional: with no key the map has no "key" entry, and with one argument it
     * has no "value", which is how a write without a value is sent. Idling the main looper lets
     * the handler post its reply before the caller looks at done.
     */
    private DartHost.Reply send(Map<String, Object> options, String method, String... keyAndValue) {
        Map<String, Object> args = new HashMap<>();
        args.put("options", options);
        if (keyAndValue.length > 0) args.put("key", keyAndValue[0]);
        if (keyAndValue.length > 1) args.put("value", keyAndValue[1]);
        DartHost.Reply reply = dart.call(CHANNEL, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private DartHost.Reply call(String method, boolean resetOnError, String... keyAndValue) {
        // resetOnError decides whether undecryptable data answers an error or is wiped; asserting
        // done means these calls must answer without any prompt.
        DartHost.Reply reply = send(Map.of("preferencesKeyPrefix", "p", "resetOnError", String.valueOf(resetOnError)), method, keyAndValue);
        assertTrue(reply.done);
        return reply;
    }

    /** Sends a call that waits for the biometric prompt, and passes that prompt. */
    private DartHost.Reply authenticated(Map<String, Object> options, String method, String... keyAndValue) {
        DartHost.Reply reply = send(options, method, keyAndValue);
        // Still pending here proves the call is waiting on the prompt; it completes only after the
        // prompt succeeds and the looper runs again.
        assertFalse(reply.done);
        PromptShadow.succeed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reply.done);
        return reply;
    }

    /**
     * The first test sees isBiometricAvailable answer false before this call and true after it.
     */
    private void enableBiometrics() {
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
    }

    @Test
    public void biometricValuesAreWrittenAndReadAfterThePrompt() {
        assertEquals(false, call("isBiometricAvailable", false).value);
        enableBiometrics();
        assertEquals(true, call("isBiometricAvailable", false).value);
        assertEquals(null, authenticated(BIOMETRIC, "write", "pin", "4321").errorCode);
        // Right after the authenticated write, the same activity answers the read without another
        // prompt.
        assertEquals("4321", send(BIOMETRIC, "read", "pin").value);
        // A new activity does not share that state, so its read waits for the prompt again.
        Robolectric.buildActivity(MainActivity.class).setup();
        dart = DartHost.current();
        assertEquals("4321", authenticated(BIOMETRIC, "read", "pin").value);
    }

    @Test
    public void namespacedCallMovesTheBiometricAppKey() {
        enableBiometrics();
        authenticated(BIOMETRIC, "write", "pin", "4321");
        // Uses storageNamespace instead of sharedPreferencesName; this read needs three successful
        // prompts, and afterwards the app key sits in "FlutterSecureKeyStorage:vault".
        Map<String, Object> namespaced = Map.of("preferencesKeyPrefix", "p", "enforceBiometrics", "true", "storageNamespace", "vault");
        DartHost.Reply read = send(namespaced, "read", "pin");
        for (int prompt = 0; prompt < 3; prompt++) {
            assertFalse(read.done);
            PromptShadow.succeed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4321", read.value);
        assertTrue(activity.getSharedPreferences("FlutterSecureKeyStorage:vault", 0).contains(StorageCipherFactory.APP_KEY));
    }

    @Test
    public void failedPromptOrUnreadableAppKeyAnswersAnError() {
        enableBiometrics();
        DartHost.Reply write = send(BIOMETRIC, "write", "pin", "4321");
        // A lockout failure makes the write answer the generic error code and leaves nothing
        // stored under "p_pin".
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Exception encountered", write.errorCode);
        assertFalse(activity.getSharedPreferences("vault", 0).contains("p_pin"));
        authenticated(BIOMETRIC, "write", "pin", "4321");
        // After a good write, the stored app key is replaced with another value; a new activity
        // must then load it again, and even a passed prompt leads to the error.
        activity.getSharedPreferences("FlutterSecureKeyStorage", 0).edit()
                .putString(StorageCipherFactory.APP_KEY, Base64.encodeToString(new byte[32], 0)).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        dart = DartHost.current();
        assertEquals("Exception encountered", authenticated(BIOMETRIC, "read", "pin").errorCode);
    }

    @Test
    public void valuesAreKeptEncrypted() {
        call("write", false, "token", "secret");
        call("write", false, "user", "ann");
        assertEquals("secret", call("read", false, "token").value);
        // The stored string under the prefixed key differs from the plaintext, while replies use
        // the unprefixed key.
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
        // A write with a key but no value answers error code "null" and stores nothing.
        assertEquals("null", call("write", false, "token").errorCode);
        assertFalse(data.contains("p_token"));
    }

    @Test
    public void undecryptableValueFailsOrResetsTheData() {
        call("write", false, "token", "secret");
        // Replaces the ciphertext with Base64 bytes the cipher never produced.
        data.edit().putString("p_token", Base64.encodeToString(new byte[40], 0)).commit();
        assertEquals("Exception encountered", call("read", false, "token").errorCode);
        // With resetOnError the read answers this text instead of an error, and the entry is
        // removed.
        assertEquals("Data has been reset", call("read", true, "token").value);
        assertFalse(data.contains("p_token"));
    }
}
