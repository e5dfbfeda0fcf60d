/*
 * Finds the first content provider that answers the emoji-font action and belongs to a system app,
 * and builds a FontConfig from its authority and package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class FontProviders {
    /** The emoji font setup of the system's font provider, or null when the device has none. */
    public static FontConfig create(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo info : providers) {
            ProviderInfo provider = info.providerInfo;
            // The masked test requires FLAG_SYSTEM in the owning app's flags, so providers from
            // non-system apps are skipped.
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                return new FontConfig(new FontLoader(context, provider.authority, provider.packageName));
            }
        }
        // Also reached when the query returns an empty list.
        return null;
    }
}
