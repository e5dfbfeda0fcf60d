/*
 * Receives the outcome of cipher creation and either forwards it unchanged or, for kind 6, uses
 * the cipher to store one value before answering.
 */
package unnamed;

import android.util.Base64;

/**
 * Secure storage work waiting for its cipher. Kind 6 writes value under the prefixed key (config)
 * and answers callback; other kinds pass the outcome on to callback.
 */
public final class StorageTask implements ResultCallback {
    public final int kind;
    public final Object storage;
    public final Object config;
    public final Object value;
    public final Object callback;

    public StorageTask(Object storage, Object config, Object value, Object callback, int kind) {
        this.kind = kind;
        this.storage = storage;
        this.config = config;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        ResultCallback next = (ResultCallback) this.callback;
        // Any kind other than 6 forwards the result without looking at it.
        if (kind != 6) {
            next.onSuccess(result);
            return;
        }
        try {
            // Here the result must be the StorageCipher and value must be a String; the stored
            // entry is the Base64 of the IV followed by the sealed bytes.
            byte[] encrypted = ((StorageCipher) result).encrypt(((String) value).getBytes(SecureStorage.CHARSET));
            ((SecureStorage) storage).preferences.edit()
                    .putString((String) config, Base64.encodeToString(encrypted, 0))
                    .apply();
        } catch (Exception e) {
            next.onError(e);
            return;
        }
        // This call is outside the try, so an exception thrown by the callback is not routed back
        // to it as onError.
        next.onSuccess(null);
    }

    @Override
    public void onError(Exception error) {
        ((ResultCallback) this.callback).onError(error);
    }
}
