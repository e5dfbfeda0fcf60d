/*
 * Handles secure storage calls. Each call's options become the current config, and a chain of
 * callbacks then readies the cipher and runs the operation. prepare rebuilds the cipher factory
 * from the options, drops a cipher whose key storage or biometric setting changed and, when
 * biometrics are enforced, asks for authentication before the key is used, moving an app key out
 * of the legacy key storage when a namespace needs it. requestCipher makes or reuses the cipher,
 * and handleFailure and handleKeyFailure drop it when its key fails.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;

/**
 * The secure storage channel's handler. Values are encrypted with the storage cipher and kept in
 * Base64 in the data preferences under the prefixed key. Each call first readies the storage for
 * the call's options, then runs.
 */
public final class SecureStorage implements CallHandler {
    /**
     * Values are turned into UTF-8 bytes before encryption.
     */
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public final Context context;
    /**
     * Must be set before deleteAll runs.
     */
    public SharedPreferences preferences;
    /**
     * Cached between calls and reused by requestCipher; nulled whenever its key or settings may no
     * longer match.
     */
    public StorageCipher cipher;
    public StorageCipherFactory cipherFactory;
    /**
     * Replaced on every call before prepare reads it.
     */
    public StorageConfig options;

    public SecureStorage(Context context) {
        // The application context, rather than the one given, ties the handler to no activity's
        // lifetime.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onMethodCall(NamedValue call, CallResult result) {
        StorageConfig config = new StorageConfig((Map) call.argument("options"));
        this.options = config;
        FileSystem run = new FileSystem(this, config, new PendingCall(call, result), 21);
        // The chain starts with a kind-17 step, the kind that readies storage, fed no value and
        // given the kind-21 step that holds the pending call.
        new FileSystem(config, run, this, 17).onSuccess(null);
    }

    /**
     * Readies the cipher for the call's data location; the cipher made before is kept only while
     * the key storage and the biometric protection stay the same. With enforceBiometrics and no
     * cipher, the biometric prompt unlocks the app key first (kind 20). A namespace whose key
     * storage lacks the app key that the legacy key storage holds for its data gets that key
     * moved: one prompt decrypts it, a second stores it for the namespace (kind 19), and the
     * storage is readied again (kind 17).
     */
    public void prepare(CallInfo location, ResultCallback next) {
        // Compares the old factory's config with the new options. A different key storage name or
        // biometric setting makes the cached cipher unusable, so it is dropped. The factory is
        // replaced either way.
        if (cipherFactory == null || !cipherFactory.config.keyStoreName().equals(options.keyStoreName())
                || cipherFactory.config.enforceBiometrics != options.enforceBiometrics) {
            cipher = null;
        }
        StorageConfig config = options;
        StorageCipherFactory factory = new StorageCipherFactory(config);
        cipherFactory = factory;
        Log.d("FlutterSecureStorage", "Storage ready in " + location.name);
        // With no enforced biometrics, or with a cipher still cached, no prompt is needed.
        if (!config.enforceBiometrics || cipher != null) {
            next.onSuccess(null);
            return;
        }
        StorageCipherFactory legacy = new StorageCipherFactory(config.legacyConfig());
        // The key is moved only when all four hold: the config is namespaced, its own key storage
        // has no app key, the legacy key storage has one, and legacy data is found for the
        // preferences name and key prefix.
        boolean relocate = config.isNamespaced()
                && !context.getSharedPreferences(config.keyStoreName(), 0).contains(StorageCipherFactory.APP_KEY)
                && context.getSharedPreferences(legacy.config.keyStoreName(), 0).contains(StorageCipherFactory.APP_KEY)
                && LegacyKeyCheck.findData(context, config.preferencesName(), config.keyPrefix) != null;
        try {
            if (!relocate) {
                // Usual path: one prompt over the new factory's unlock cipher; its result goes on
                // to the kind-20 step.
                authenticate(config, factory.unlockCipher(context), new FileSystem(next, location, this, 20), true);
                return;
            }
            Cipher legacyCipher = legacy.unlockCipher(context);
            // withResult is false because only the prompt's success matters; the authorised cipher
            // is already in hand as legacyCipher.
            authenticate(config, legacyCipher, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // The legacy app key is stored in Base64 and decrypted with the cipher
                        // that the first prompt authorised.
                        byte[] appKey = legacyCipher.doFinal(Base64.decode(context.getSharedPreferences(
                                legacy.config.keyStoreName(), 0).getString(StorageCipherFactory.APP_KEY, null), 0));
                        StorageTask task = new StorageTask(SecureStorage.this, config, null,
                                new FileSystem(config, next, SecureStorage.this, 17), 0);
                        // The second prompt must be over a fresh unlock cipher from the new
                        // factory; the decrypted key and the follow-up task go to the kind-19
                        // step.
                        Cipher unlock = factory.unlockCipher(context);
                        authenticate(config, unlock, new FileSystem(unlock, appKey, task, 19), false);
                    } catch (Exception e) {
                        // Any decryption or cipher failure here ends the call through next.
                        next.onError(e);
                    }
                }

                @Override
                public void onError(Exception error) {
                    next.onError(error);
                }
            }, false);
        } catch (Exception e) {
            // Covers an unlockCipher that throws before any prompt is shown.
            next.onError(e);
        }
    }

    /**
     * Shows the config's biometric prompt over the cipher, with the authenticators
     * isBiometricAvailable asks about. Its success goes to the callback (with the prompt's result
     * when withResult), its error or cancel to onError.
     */
    public void authenticate(StorageConfig config, Cipher unlock, ResultCallback callback, boolean withResult) {
        // Prompt callbacks and the negative button run on the main executor.
        Executor executor = context.getMainExecutor();
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(context)
                .setTitle(config.text("biometricPromptTitle", "Authenticate to access"))
                .setAllowedAuthenticators(config.biometricOnly ? 15 : 32783);
        // Only biometricOnly prompts get a negative button; pressing it fails the callback as
        // cancelled.
        if (config.biometricOnly) {
            builder.setNegativeButton(config.text("biometricPromptNegativeButton", "Cancel"), executor,
                    (dialog, which) -> callback.onError(new Exception("Biometric authentication cancelled")));
        }
        builder.build().authenticate(new BiometricPrompt.CryptoObject(unlock), new CancellationSignal(), executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        // With withResult the AuthenticationResult, which carries the authorised
                        // crypto object, is passed on.
                        callback.onSuccess(withResult ? result : null);
                    }

                    // Errors, a user's cancel among them, fail with the code and message. Failed
                    // attempts the prompt lets the user retry do not reach the callback, because
                    // onAuthenticationFailed is not overridden.
                    @Override
                    public void onAuthenticationError(int code, CharSequence message) {
                        callback.onError(new Exception("Biometric authentication failed (" + code + "): " + message));
                    }
                });
    }

    /**
     * Hands the storage cipher to the callback, making it first when there is none or when renew
     * asks for a new one.
     */
    public void requestCipher(ResultCallback callback, boolean renew) {
        StorageCipher current;
        try {
            if (renew || cipher == null) {
                // If creation throws, the field keeps its previous value.
                cipher = cipherFactory.createCipher(context, null);
            }
            current = cipher;
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        // Called outside the try, so an exception thrown by onSuccess is not reported as a cipher
        // failure.
        callback.onSuccess(current);
    }

    public void deleteAll() {
        // Clears every key in the data preferences; apply writes to disk in the background.
        preferences.edit().clear().apply();
    }

    public boolean isDeviceSecure() {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing keyguard service counts as not secure.
        return keyguard != null && keyguard.isDeviceSecure();
    }

    /**
     * A key that failed after authentication drops the cipher made with it; the call fails with
     * the message.
     */
    public void handleKeyFailure(CallInfo location, ResultCallback callback, Exception e, String message) {
        Log.e("FlutterSecureStorage", message + " (" + location.name + ")", e);
        // Dropping the cipher makes the next requestCipher build a new one.
        cipher = null;
        callback.onError(new Exception(message, e));
    }

    /**
     * Writes every value, encrypted with the cipher, to the target preferences.
     */
    public static void encryptAll(HashMap values, SharedPreferences target, StorageCipher cipher) throws Exception {
        // One editor for all values, applied only after the loop, so an encryption failure part
        // way writes none of them. Every value must be a String.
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
        // Only an InvalidKeyException counts as a lost key. true tells the caller a retry may
        // work, since the next requestCipher makes a new cipher.
        if (e instanceof InvalidKeyException) {
            storage.cipher = null;
            return true;
        }
        return false;
    }
}
