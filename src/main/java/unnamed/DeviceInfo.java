/*
 * Reads the app's version and the device's build facts once, in the constructor, from the package
 * manager and android.os.Build. If the package lookup fails, only the two app fields are null and
 * the build fields are still filled. sanitize is a separate static helper for cleaning strings.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** The app's version and the device's build, as the diagnostics environment reports them. */
public final class DeviceInfo {
    public final String appVersion;
    public final Long appBuild;
    public final Integer sdkInt;
    public final String release;
    public final String manufacturer;
    public final String model;
    public final String incremental;

    public DeviceInfo(Context context) {
        PackageInfo info = null;
        try {
            // Flags 0 asks for the basic PackageInfo. A NameNotFoundException is swallowed, which
            // leaves info null.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        this.appVersion = info == null ? null : info.versionName;
        // getLongVersionCode exists only from API 28; older releases use the int versionCode,
        // widened to long.
        this.appBuild = info == null ? null : Long.valueOf(Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode);
        this.sdkInt = Integer.valueOf(Build.VERSION.SDK_INT);
        this.release = Build.VERSION.RELEASE;
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.incremental = Build.VERSION.INCREMENTAL;
    }

    /** Drops control characters and surrounding blanks. */
    public static String sanitize(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder kept = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // isISOControl matches U+0000–U+001F and U+007F–U+009F, so tabs and newlines are
            // dropped too: " a\tb\n " becomes " ab " and then "ab".
            if (!Character.isISOControl(c)) {
                kept.append(c);
            }
        }
        // Trimming runs after filtering, so blanks that removed control characters leave at the
        // ends are trimmed as well.
        return kept.toString().trim();
    }
}
