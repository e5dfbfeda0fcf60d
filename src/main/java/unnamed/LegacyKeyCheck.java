/*
 * findData picks out a value stored under the instance's key prefix, and decryptsData tries that
 * value with a candidate AES key to see whether the key fits.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

/**
 * Tells whether a storage instance has data of its own, and whether a key decrypts it.
 */
public final class LegacyKeyCheck {
    /**
     * One stored value of the instance: a string under a key with the prefix; null without data.
     */
    public static String findData(Context context, String preferencesName, String keyPrefix) {
        for (Map.Entry entry : context.getSharedPreferences(preferencesName, 0).getAll().entrySet()) {
            // The prefix plus _ matches keys built like Keys.fromCall; which match comes back
            // depends on the map's iteration order.
            if (entry.getValue() instanceof String && ((String) entry.getKey()).startsWith(keyPrefix + "_")) {
                return (String) entry.getValue();
            }
        }
        return null;
    }

    public static boolean decryptsData(Context context, String preferencesName, String keyPrefix, byte[] key) {
        String data = findData(context, preferencesName, keyPrefix);
        try {
            // Any exception while decoding or decrypting gives false; true only means decrypt
            // finished without throwing.
            new StorageCipher(new SecretKeySpec(key, "AES")).decrypt(Base64.decode(data, 0));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
