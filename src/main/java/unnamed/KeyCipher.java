/*
 * The constructor derives the alias, creates a 2048-bit RSA pair in AndroidKeyStore when none
 * exists under it, and loads both halves; wrap encrypts an AES key with the public half and unwrap
 * restores it with the private half. Both use the same OAEP spec, so a key wrapped earlier unwraps
 * with the stored pair.
 */
package unnamed;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.MGF1ParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Wraps and unwraps the storage's AES key with an RSA key pair kept in the Android key store, one
 * pair per storage config (namespaced configs get their own alias), made on first use.
 */
public final class KeyCipher {
    /**
     * SHA-256 as the digest with MGF1 over SHA-1; the pair is created allowing both digests named
     * here.
     */
    private static final OAEPParameterSpec OAEP =
            new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT);
    public final Key publicKey;
    public final Key privateKey;

    public KeyCipher(Context context, StorageConfig config) throws Exception {
        // Example: a namespaced config with preferences name p gets an alias ending in
        // .FlutterSecureStoragePluginKey.p; others share the alias without a suffix.
        String alias = context.getPackageName() + ".FlutterSecureStoragePluginKey"
                + (config.isNamespaced() ? "." + config.preferencesName() : "");
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded, with null parameters, before aliases can be read.
        keyStore.load(null);
        // Generated only when absent, so the pair persists and keys wrapped earlier stay
        // recoverable.
        if (!keyStore.containsAlias(alias)) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder(alias,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                    .setKeySize(2048)
                    .build());
            generator.generateKeyPair();
        }
        this.privateKey = keyStore.getKey(alias, null);
        this.publicKey = keyStore.getCertificate(alias).getPublicKey();
    }

    public byte[] wrap(Key key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.WRAP_MODE, publicKey, OAEP);
        return cipher.wrap(key);
    }

    public Key unwrap(byte[] wrapped) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.UNWRAP_MODE, privateKey, OAEP);
        return cipher.unwrap(wrapped, "AES", Cipher.SECRET_KEY);
    }
}
