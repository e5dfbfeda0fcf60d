/*
 * Loads the emoji typeface through FontsContract. load reads the executor under the lock and then,
 * on that executor, fetches fonts from the provider's authority and package. It checks the overall
 * status, the first font's result code and the built typeface, and passes the typeface or any
 * failure to the callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.FontRequest;
import android.provider.FontsContract;

import java.util.Collections;
import java.util.concurrent.Executor;

/** Fetches the emoji font from a font provider on the executor it is given. */
public final class FontLoader {
    public final Object lock = new Object();
    public final Context context;
    public final String authority;
    public final String packageName;
    /**
     * Must be set before load is called, because load hands the task to whatever executor this
     * field holds.
     */
    public Executor executor;

    public FontLoader(Context context, String authority, String packageName) {
        this.context = context;
        this.authority = authority;
        this.packageName = packageName;
    }

    public void load(LoadCallback callback) {
        Executor target;
        synchronized (lock) {
            target = executor;
        }
        // execute is called after the lock is released, so the lock is held only while the field
        // is read.
        target.execute(() -> {
            try {
                FontRequest request = new FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.emptyList());
                // fetchFonts queries the provider synchronously on the executor's thread; the null
                // cancellation signal means the query cannot be cancelled.
                FontsContract.FontFamilyResult result = FontsContract.fetchFonts(context, null, request);
                if (result.getStatusCode() != FontsContract.FontFamilyResult.STATUS_OK) {
                    throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
                }
                FontsContract.FontInfo[] fonts = result.getFonts();
                if (fonts == null || fonts.length == 0) {
                    throw new RuntimeException("fetchFonts failed (empty result)");
                }
                // Only the first font's result code is checked, though the typeface is then built
                // from all of them.
                if (fonts[0].getResultCode() != FontsContract.Columns.RESULT_CODE_OK) {
                    throw new RuntimeException("fetchFonts result is not OK. (" + fonts[0].getResultCode() + ")");
                }
                Typeface typeface = FontsContract.buildTypeface(context, null, fonts);
                if (typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                callback.onLoaded(typeface);
            } catch (Throwable error) {
                callback.onFailed(error);
            }
        });
    }
}
