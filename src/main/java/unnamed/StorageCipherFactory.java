/*
 * Builds the StorageCipher for a config from key material in a preferences file named by
 * keyStoreName. That file holds three entries shared by both methods: WRAPPED_KEY, APP_KEY and
 * APP_KEY_IV. On the biometric path, unlockCipher must run first, and its cipher must be
 * authenticated before it is passed to createCipher. Both methods choose their branch by whether
 * APP_KEY is stored, so the cipher's mode matches what createCipher does with it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes the storage cipher of a config. Without an unlocked cipher the AES key is the one wrapped
 * with the config's RSA key in its key storage, made and stored on first use; with one (after
 * biometric authentication) it is the app key that cipher decrypts, or on first use a new app key
 * that cipher encrypts and stores.
 */
public final class StorageCipherFactory {
    /**
     * Preferences key of the RSA-wrapped AES key, used only when no unlocked cipher is given.
     */
    public static final String WRAPPED_KEY = "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";
    /**
     * Preferences key of the app key encrypted by the unlocked cipher; APP_KEY_IV holds the IV
     * that encryption used.
     */
    public static final String APP_KEY = "BVGhinzTuxvS8tUBjn2M8GDVmtnQcMTBoE5CzLEWgkL2bQDduRWITXxENBDrG";
    public static final String APP_KEY_IV = APP_KEY + "IV";
    public final StorageConfig config;

    public StorageCipherFactory(StorageConfig config) {
        this.config = config;
    }

    public StorageCipher createCipher(Context context, Cipher unlocked) throws Exception {
        SharedPreferences keys = context.getSharedPreferences(config.keyStoreName(), 0);
        // Here the unlocked cipher must be in decrypt mode; unlockCipher picks that mode exactly
        // when APP_KEY is stored, so the entry must not change between the two calls.
        if (unlocked != null && keys.contains(APP_KEY)) {
            byte[] appKey = unlocked.doFinal(Base64.decode(keys.getString(APP_KEY, null), 0));
            return new StorageCipher(new SecretKeySpec(appKey, "AES"));
        }
        // 16 random bytes make an AES-128 key.
        byte[] raw = new byte[16];
        if (unlocked != null) {
            new SecureRandom().nextBytes(raw);
            // Only the encrypted key is stored here; the IV was already saved by unlockCipher when
            // it set up encrypt mode.
            keys.edit().putString(APP_KEY, Base64.encodeToString(unlocked.doFinal(raw), 0)).apply();
            return new StorageCipher(new SecretKeySpec(raw, "AES"));
        }
        // Reached only when unlocked is null; an APP_KEY entry, if there is one, is not used on
        // this path.
        KeyCipher keyCipher = KeyCipherAlgorithm.RSA_ECB_OAEPwithSHA_256andMGF1Padding.keyCipher.create(context, config);
        String wrapped = keys.getString(WRAPPED_KEY, null);
        if (wrapped != null) {
            return new StorageCipher(keyCipher.unwrap(Base64.decode(wrapped, 0)));
        }
        new SecureRandom().nextBytes(raw);
        Key key = new SecretKeySpec(raw, "AES");
        // The wrapped key is stored so that later calls unwrap the same key; without this entry
        // each call would make a new key, and values written earlier could no longer be decrypted.
        keys.edit().putString(WRAPPED_KEY, Base64.encodeToString(keyCipher.wrap(key), 0)).apply();
        return new StorageCipher(key);
    }

    /**
     * The cipher that the biometric prompt unlocks, over the config's AES key in the key store
     * (one per storage config, made on first use, usable only after user authentication): it
     * decrypts the stored app key, or, while there is none, encrypts a new one, its IV kept for
     * the decryption.
     */
    public Cipher unlockCipher(Context context) throws Exception {
        String alias = context.getPackageName() + ".FlutterSecureStorageBiometricKey"
                + (config.isNamespaced() ? "." + config.preferencesName() : "");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // The key is made once per alias; an existing key keeps the settings it was made with,
        // even if biometricOnly has changed since.
        if (!keyStore.containsAlias(alias)) {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // A timeout of 0 requires authentication for every use of the key, so the cipher only
            // works after the prompt authenticates it; device credential is also accepted unless
            // biometricOnly is set.
            generator.init(new KeyGenParameterSpec.Builder(alias,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .setUserAuthenticationRequired(true)
                    .setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG
                            | (config.biometricOnly ? 0 : KeyProperties.AUTH_DEVICE_CREDENTIAL))
                    .build());
            generator.generateKey();
        }
        SharedPreferences keys = context.getSharedPreferences(config.keyStoreName(), 0);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (keys.contains(APP_KEY)) {
            // Decrypt mode reuses the IV that was saved when the app key was first encrypted, with
            // the same 128-bit tag length.
            cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(alias, null),
                    new GCMParameterSpec(128, Base64.decode(keys.getString(APP_KEY_IV, null), 0)));
        } else {
            // No IV is passed, so the cipher picks one; it is saved before the cipher is returned,
            // so that the later decryption can use it.
            cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(alias, null));
            keys.edit().putString(APP_KEY_IV, Base64.encodeToString(cipher.getIV(), 0)).apply();
        }
        return cipher;
    }
}
