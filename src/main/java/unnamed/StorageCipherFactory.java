package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the storage cipher of a config. Without an unlocked cipher the AES key is the one wrapped
 * with the config's RSA key in its key storage, made and stored on first use; with one (after
 * biometric authentication) it is the app key that cipher decrypts.
 */
public final class StorageCipherFactory {
    public static final String WRAPPED_KEY = "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";
    public static final String APP_KEY = "BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";
    public final StorageConfig config;

    public StorageCipherFactory(StorageConfig config) {
        this.config = config;
    }

    public StorageCipher createCipher(Context context, Cipher unlocked) throws Exception {
        SharedPreferences keys = context.getSharedPreferences(config.keyStoreName(), 0);
        if (unlocked != null) {
            byte[] appKey = unlocked.doFinal(Base64.decode(keys.getString(APP_KEY, null), 0));
            return new StorageCipher(new SecretKeySpec(appKey, "AES"));
        }
        KeyCipher keyCipher = KeyCipherAlgorithm.RSA_ECB_OAEPwithSHA_256andMGF1Padding.keyCipher.create(context, config);
        String wrapped = keys.getString(WRAPPED_KEY, null);
        if (wrapped != null) {
            return new StorageCipher(keyCipher.unwrap(Base64.decode(wrapped, 0)));
        }
        byte[] raw = new byte[16];
        new SecureRandom().nextBytes(raw);
        Key key = new SecretKeySpec(raw, "AES");
        keys.edit().putString(WRAPPED_KEY, Base64.encodeToString(keyCipher.wrap(key), 0)).apply();
        return new StorageCipher(key);
    }
}
