/*
 * Robolectric tests that drive the app_updates method channel through DartHost the way Dart would.
 * They check that install verifies an archive against its arguments and the installed package
 * before starting the system installer, and that permission, argument shape, concurrency and
 * cancel cases each get the expected answer. setUp builds the activity, gives the installed
 * package a signer, asks the channel for the update directory, writes a fake APK there and
 * registers archive info for that file. Each test then calls install with arguments from request
 * and waits with await, changing either the archive info or one argument to break a single rule at
 * a time.
 */
package ru.meldavia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;

import io.flutter.embedding.engine.DartHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSigningInfo;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private static final String CHANNEL = "ru.bodycam.hub/app_updates";
    /**
     * The bytes written as the archive; their SHA-256 and length build the request, so the hash
     * and size checks pass without a real APK.
     */
    private static final byte[] APK = "not really an apk".getBytes();
    private MainActivity activity;
    private DartHost dart;
    private ShadowPackageManager packages;
    private File apk;

    @Before
    public void setUp() throws Exception {
        // setup() drives the activity through create, start and resume before any channel call is
        // made.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartHost.current();
        PackageManager manager = activity.getPackageManager();
        packages = shadowOf(manager);
        PackageInfo installed = manager.getPackageInfo(activity.getPackageName(), 0);
        // The installed package gets signer 1, so an archive signed by 1 matches it and one signed
        // by 9 does not.
        installed.signingInfo = signedBy(1);
        packages.installPackage(installed);
        // Install permission is granted by default; one test revokes it.
        packages.setCanRequestPackageInstalls(true);
        // The directory comes from the app's own environment call, so the archive sits inside the
        // directory that install accepts.
        Map environment = (Map) await(dart.call(CHANNEL, "environment", null)).value;
        apk = new File((String) environment.get("updateDirectory"), "update.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(APK);
        }
        // Default archive info: the same package, version code 2 where the older case uses 1, and
        // signer 1, so an unchanged request verifies.
        archive(activity.getPackageName(), 2, 1);
    }

    private static SigningInfo signedBy(int signer) {
        SigningInfo info = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(info)).setSignatures(new Signature[]{new Signature(new byte[]{(byte) signer, 7})});
        return info;
    }

    private void archive(String packageName, long versionCode, int signer) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.0";
        // setLongVersionCode sets both halves of the 64-bit version code.
        info.setLongVersionCode(versionCode);
        info.signingInfo = signedBy(signer);
        // Called again on each pass of the rule loop, so every pass sees only the info set for it.
        packages.setPackageArchiveInfo(apk.getPath(), info);
    }

    private Map<String, Object> request() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("path", apk.getPath());
        args.put("version", "2.0");
        StringBuilder hex = new StringBuilder();
        // Lowercase hex of the digest, two digits per byte, e.g. byte 0x0a becomes "0a".
        for (byte b : MessageDigest.getInstance("SHA-256").digest(APK)) hex.append(String.format("%02x", b));
        args.put("sha256", hex.toString());
        // Boxed as a Long; this length plus one is the size failure case.
        args.put("size", (long) APK.length);
        // Expiry one hour ahead in wall-clock milliseconds; the expires case sets 1, long past.
        args.put("expires", System.currentTimeMillis() + 3_600_000L);
        // Exactly five keys; the invalid test removes one or adds one to show that the key set
        // must match.
        return args;
    }

    private static DartHost.Reply await(DartHost.Reply reply) throws InterruptedException {
        // Polls up to 500 times, idling the main looper each time and sleeping 10 ms while the
        // reply is pending, so it gives up after about 5 seconds.
        for (int i = 0; i < 500 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives work on other threads time to post its results before the next idle
            // runs them.
            if (!reply.done) Thread.sleep(10);
        }
        // The reply comes back either way, so a timeout shows up as a failed assert in the caller.
        return reply;
    }

    @Test
    public void installLaunchesInstallerOnProviderUri() throws Exception {
        // A valid request with permission granted answers "launched" and starts a view intent for
        // the archive.
        DartHost.Reply reply = await(dart.call(CHANNEL, "install", request()));
        assertEquals("launched", reply.value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        Uri uri = started.getData();
        // The archive is handed over as a content URI on the app's update provider, named by its
        // file name, rather than as a file path.
        assertEquals("content://ru.meldavia.app.updates/update.apk", uri.toString());
        assertEquals("application/vnd.android.package-archive", started.getType());
        // The provider is registered by hand for the URI's authority so the test resolver can open
        // it.
        Robolectric.setupContentProvider(AppUpdateFileProvider.class, uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Reading through the URI must give back exactly the bytes written in setUp.
            assertEquals(new String(APK), new String(in.readAllBytes()));
        }
    }

    @Test
    public void withoutInstallPermissionOpensUnknownSourcesSettings() throws Exception {
        // Without install permission, install answers permissionRequired and opens the
        // unknown-sources settings for this package instead of the installer.
        packages.setCanRequestPackageInstalls(false);
        assertEquals("permissionRequired", await(dart.call(CHANNEL, "install", request())).value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", started.getAction());
        assertEquals("package:ru.meldavia.app", started.getDataString());
    }

    @Test
    public void eachBrokenRuleFailsVerification() throws Exception {
        // Each name breaks one rule while everything else stays valid, and each one must be
        // rejected with verificationFailed.
        String[] rules = {"sha256", "size", "expires", "package", "signer", "older", "version", "path"};
        for (String rule : rules) {
            Map<String, Object> args = request();
            // The archive's package, version code and signer change only for their own rule:
            // another package, code 1, or signer 9.
            archive(rule.equals("package") ? "com.other.app" : activity.getPackageName(),
                    rule.equals("older") ? 1 : 2, rule.equals("signer") ? 9 : 1);
            // Replaces the first two hex digits with 00 so the digest no longer matches.
            if (rule.equals("sha256")) args.put("sha256", "00" + ((String) args.get("sha256")).substring(2));
            if (rule.equals("size")) args.put("size", (long) APK.length + 1);
            if (rule.equals("expires")) args.put("expires", 1L);
            // 2.1 differs from the archive's versionName 2.0.
            if (rule.equals("version")) args.put("version", "2.1");
            // The path climbs out with a .. segment before naming app_updates/update.apk, and
            // install must refuse it.
            if (rule.equals("path")) args.put("path", apk.getParent() + "/../app_updates/update.apk");
            DartHost.Reply reply = await(dart.call(CHANNEL, "install", args));
            assertEquals(rule, "verificationFailed", reply.errorCode);
        }
        // None of the failing calls may have started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingOrExtraKeysAreInvalid() throws Exception {
        Map<String, Object> missing = request();
        // A missing expires key and an extra mode key both give invalid, so the argument map must
        // hold exactly the expected keys.
        missing.remove("expires");
        assertEquals("invalid", await(dart.call(CHANNEL, "install", missing)).errorCode);
        Map<String, Object> extra = request();
        extra.put("mode", "force");
        assertEquals("invalid", await(dart.call(CHANNEL, "install", extra)).errorCode);
    }

    @Test
    public void secondInstallIsUnavailableAndCancelEndsTheFirst() throws Exception {
        // All three calls are issued before any waiting, so the second install and the cancel
        // arrive while the first install is still pending.
        DartHost.Reply install = dart.call(CHANNEL, "install", request());
        DartHost.Reply second = dart.call(CHANNEL, "install", request());
        DartHost.Reply cancel = dart.call(CHANNEL, "cancel", null);
        // The second install answers unavailable and the first answers cancelled once cancel runs.
        assertEquals("unavailable", await(second).errorCode);
        assertEquals("cancelled", await(install).errorCode);
        // Done, implemented and free of an error code together mean cancel replied with success
        // rather than an error or notImplemented.
        assertTrue(await(cancel).done && !cancel.notImplemented && cancel.errorCode == null);
        assertNull(cancel.value);
        // The cancelled install must not have started the installer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
