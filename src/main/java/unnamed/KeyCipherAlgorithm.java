/*
 * Key-wrapping schemes, each carrying a factory; the one constant builds a KeyCipher through its
 * constructor, which may throw.
 */
package unnamed;

import android.content.Context;

/**
 * The ways of wrapping the storage's AES key, each with the factory of its key cipher.
 */
public enum KeyCipherAlgorithm {
    RSA_ECB_OAEPwithSHA_256andMGF1Padding(KeyCipher::new);

    public final Factory keyCipher;

    KeyCipherAlgorithm(Factory keyCipher) {
        this.keyCipher = keyCipher;
    }

    public interface Factory {
        KeyCipher create(Context context, StorageConfig config) throws Exception;
    }
}
