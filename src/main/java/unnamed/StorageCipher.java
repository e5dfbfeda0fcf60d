/*
 * Seals and opens stored values with one key: encrypt makes a fresh random IV for every call, and
 * decrypt takes it back from the front of its input.
 */
package unnamed;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM with the storage's key; each encrypted value starts with its own 12-byte IV.
 */
public final class StorageCipher {
    public final Key key;

    public StorageCipher(Key key) {
        this.key = key;
    }

    public byte[] encrypt(byte[] input) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
        // doFinal appends the 128-bit tag (16 bytes), so a 5-byte input gives 12 + 5 + 16 = 33
        // output bytes.
        byte[] sealed = cipher.doFinal(input);
        byte[] output = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, output, 0, iv.length);
        System.arraycopy(sealed, 0, output, iv.length, sealed.length);
        return output;
    }

    public byte[] decrypt(byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The input must hold at least the 12 IV bytes; doFinal throws when the tag does not
        // verify, as with a wrong key or altered bytes.
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, input, 0, 12));
        return cipher.doFinal(input, 12, input.length - 12);
    }
}
