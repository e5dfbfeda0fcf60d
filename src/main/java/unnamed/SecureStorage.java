package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.util.HashMap;
import java.util.Map;

/**
 * The secure storage channel's handler. Values are encrypted with the storage cipher and kept in
 * Base64 in the data preferences under the prefixed key. Each call first readies the storage for
 * the call's options, then runs.
 */
public final class SecureStorage implements CallHandler {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public final Context context;
    public SharedPreferences preferences;
    public StorageCipher cipher;
    public StorageCipherFactory cipherFactory;
    public StorageConfig options;

    public SecureStorage(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onMethodCall(NamedValue call, CallResult result) {
        StorageConfig config = new StorageConfig((Map) call.argument("options"));
        this.options = config;
        FileSystem run = new FileSystem(this, config, new PendingCall(call, result), 21);
        new FileSystem(config, run, this, 17).onSuccess(null);
    }

    /**
     * Readies the cipher for the call's data location; the cipher made before is kept only while
     * the key storage stays the same.
     */
    public void prepare(CallInfo location, ResultCallback next) {
        if (cipherFactory == null || !cipherFactory.config.keyStoreName().equals(options.keyStoreName())) {
            cipher = null;
        }
        cipherFactory = new StorageCipherFactory(options);
        Log.d("FlutterSecureStorage", "Storage ready in " + location.name);
        next.onSuccess(null);
    }

    /**
     * Hands the storage cipher to the callback, making it first when there is none or when renew
     * asks for a new one.
     */
    public void requestCipher(ResultCallback callback, boolean renew) {
        StorageCipher current;
        try {
            if (renew || cipher == null) {
                cipher = cipherFactory.createCipher(context, null);
            }
            current = cipher;
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(current);
    }

    public void deleteAll() {
        preferences.edit().clear().apply();
    }

    public boolean isDeviceSecure() {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isDeviceSecure();
    }

    /**
     * A key that failed after authentication drops the cipher made with it; the call fails with
     * the message.
     */
    public void handleKeyFailure(CallInfo location, ResultCallback callback, Exception e, String message) {
        Log.e("FlutterSecureStorage", message + " (" + location.name + ")", e);
        cipher = null;
        callback.onError(new Exception(message, e));
    }

    /**
     * Writes every value, encrypted with the cipher, to the target preferences.
     */
    public static void encryptAll(HashMap values, SharedPreferences target, StorageCipher cipher) throws Exception {
        SharedPreferences.Editor editor = target.edit();
        for (Object entry : values.entrySet()) {
            Map.Entry value = (Map.Entry) entry;
            byte[] encrypted = cipher.encrypt(((String) value.getValue()).getBytes(CHARSET));
            editor.putString((String) value.getKey(), Base64.encodeToString(encrypted, 0));
        }
        editor.apply();
    }

    /**
     * A key the key store no longer accepts is dropped with its cipher, and the caller may retry
     * once; any other failure is left to the caller.
     */
    public static boolean handleFailure(SecureStorage storage, String operation, String key, Exception e) {
        Log.w("FlutterSecureStorage", operation + " failed for " + key, e);
        if (e instanceof InvalidKeyException) {
            storage.cipher = null;
            return true;
        }
        return false;
    }
}
