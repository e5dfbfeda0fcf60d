/*
 * Replays a script of JSON steps against a booted MainActivity and prints everything the app does
 * in response, one line per observation, so the output of two runs can be compared. replay reads
 * the file named by the "steps" system property and runs step on each line, followed by settle.
 * settle drains the main looper, starts and destroys services, and prints replies, stream events,
 * started activities, permission requests, prompts, notification changes and host-view traffic
 * that appeared since the previous settle. shown, request, prompt and notifications remember what
 * was already printed, so each item appears only once. java turns JSON into channel values, and
 * show renders any value as deterministic text.
 */
package ru.meldavia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.Uri;
import android.os.*;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import io.flutter.embedding.engine.DartHost;
import java.io.*;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import ru.meldavia.app.host.PromptShadow;
import unnamed.AccessibilityAction;
import unnamed.FlutterHostView;

/** The start command: boots MainActivity, replays the steps of -Dsteps, prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class StartSteps {
    /**
     * Holding the controller rather than the activity lets steps pause and resume it.
     */
    private ActivityController<MainActivity> activity;
    private DartHost dart;
    private Application app;
    /**
     * Only one service is driven at a time; it is created on its first start intent and set back
     * to null once destroyed.
     */
    private ServiceController<? extends Service> service;
    /**
     * Incremented for every startCommand and never reset, so start ids keep counting across
     * service restarts.
     */
    private int startId;
    /**
     * Each entry pairs a "channel method" label with its reply; settle prints and removes the
     * entry once the reply is done.
     */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * Event lists returned by listen, keyed by channel; insertion order decides the order in which
     * events are printed.
     */
    private final Map<String, List<Object>> streams = new LinkedHashMap<>();
    /**
     * Count of items already printed per stream channel or per printNew label.
     */
    private final Map<String, Integer> shown = new HashMap<>();
    /**
     * Authorities whose provider was already created, so each provider is built only once.
     */
    private final Set<String> providers = new HashSet<>();
    /**
     * Last printed rendering per notification id; the whole map is replaced on every settle.
     */
    private Map<Integer, String> notifications = new HashMap<>();
    /**
     * Last permission request and prompt seen, compared by identity so each is printed once.
     */
    private ShadowActivity.PermissionsRequest request;
    private BiometricPrompt prompt;

    @Test
    public void replay() throws Exception {
        String steps = System.getProperty("steps");
        // Without -Dsteps the test returns at once and passes, so an ordinary test run skips it.
        if (steps == null) return;
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        dart = DartHost.current();
        // Settling before the first step prints startup output ahead of any "> " echo.
        settle();
        for (String line : Files.readAllLines(new File(steps).toPath())) {
            if (line.isBlank()) continue;
            // For example "$files/a.txt" becomes the app's files directory followed by "/a.txt".
            line = line.replace("$files", app.getFilesDir().getPath());
            print("> " + line);
            // A failing step is printed as "thrown ..." and replay goes on with the next line;
            // settle still runs after it.
            try {
                step(new JSONObject(line));
            } catch (Exception e) {
                print("thrown " + e);
            }
            settle();
        }
    }

    /**
     * Only the first matching key in this chain acts, so a step with several keys does one thing,
     * and a step with none does nothing; "together" runs several steps.
     */
    private void step(JSONObject s) throws Exception {
        MainActivity a = activity.get();
        ContentResolver r = app.getContentResolver();
        if (s.has("call")) {
            String channel = s.getString("call"), method = s.getString("method");
            // The reply is stored unresolved; settle prints it once it is done.
            calls.add(new Object[] {channel + " " + method, dart.call(channel, method, java(s.opt("args")))});
        } else if (s.has("listen")) {
            streams.put(s.getString("listen"), dart.listen(s.getString("listen")));
        } else if (s.has("cancelListen")) {
            dart.cancel(s.getString("cancelListen"));
        } else if (s.has("activityResult")) {
            String data = s.optString("data", null);
            // resultCode defaults to RESULT_OK, and without "data" the result carries no Intent at
            // all.
            a.onActivityResult(s.getInt("activityResult"), s.optInt("resultCode", Activity.RESULT_OK),
                    data == null ? null : new Intent().setData(Uri.parse(data)));
        } else if (s.has("permissionResult")) {
            // permissions and grants are parallel lists; a grant of 0 (PERMISSION_GRANTED) is
            // applied to the shadow application before dispatch, so checks made in the callback
            // already see it.
            String[] permissions = ((List<?>) java(s.get("permissions"))).toArray(new String[0]);
            int[] grants = ((List<?>) java(s.get("grants"))).stream().mapToInt(g -> (Integer) g).toArray();
            for (int i = 0; i < grants.length; i++) if (grants[i] == 0) shadowOf(app).grantPermissions(permissions[i]);
            // Sent under the "who" string Activity uses for permission results, with names and
            // results in the extras it reads them from.
            shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", s.getInt("permissionResult"), Activity.RESULT_OK,
                    new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants));
        } else if (s.has("prompt")) {
            // "succeed" passes the prompt and "cancel" cancels it; any other text fails it with
            // "code" (default lockout) and "message".
            String answer = s.getString("prompt");
            if (answer.equals("succeed")) PromptShadow.succeed();
            else if (answer.equals("cancel")) ShadowBiometricPrompt.cancelCurrentSession();
            else ShadowBiometricPrompt.authenticateCurrentSessionWithError(s.optInt("code", BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT), s.optString("message", "Too many attempts"));
        } else if (s.has("biometrics")) {
            ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(s.getBoolean("biometrics"));
            // One flag sets both biometric capability and device security, so they never differ
            // here.
            shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(s.getBoolean("biometrics"));
        } else if (s.has("message")) {
            dart.message(s.getString("message"), java(s.get("value")));
        } else if (s.has("grant")) {
            shadowOf(app).grantPermissions(s.getString("grant"));
        } else if (s.has("service")) {
            // Action, data and extras are all optional. Integer, Long and Boolean extras keep
            // their types; anything else, including nested maps, is stored as its toString, and
            // JSON null is stored as a null string extra.
            Intent intent = new Intent(app, Class.forName(s.getString("service")));
            if (s.has("action")) intent.setAction(s.getString("action"));
            if (s.has("data")) intent.setData(Uri.parse(s.getString("data")));
            Map<?, ?> extras = (Map<?, ?>) java(s.optJSONObject("extras"));
            if (extras != null) for (var e : extras.entrySet()) {
                String k = (String) e.getKey();
                Object v = e.getValue();
                if (v instanceof Integer) intent.putExtra(k, (int) v);
                else if (v instanceof Long) intent.putExtra(k, (long) v);
                else if (v instanceof Boolean) intent.putExtra(k, (boolean) v);
                else intent.putExtra(k, v == null ? null : v.toString());
            }
            startService(intent);
        } else if (s.has("query")) {
            // Without "projection" a null projection is passed. Integer cells print as long and
            // blobs as byte arrays; every other type, including floats and nulls, goes through
            // getString.
            List<?> p = (List<?>) java(s.optJSONArray("projection"));
            try (Cursor c = r.query(provide(s.getString("query")), p == null ? null : p.toArray(new String[0]), (Bundle) null, null)) {
                while (c != null && c.moveToNext()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        int t = c.getType(i);
                        row.put(c.getColumnName(i), t == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i) : t == Cursor.FIELD_TYPE_BLOB ? c.getBlob(i) : c.getString(i));
                    }
                    print("row " + show(row));
                }
            }
        } else if (s.has("open")) {
            // Mode defaults to "r". The content is shown only when plain: at most 4000 bytes,
            // decoding without replacement characters, and with no NUL. A 5000-byte text prints
            // only "opened 5000 bytes".
            try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(r.openFileDescriptor(provide(s.getString("open")), s.optString("mode", "r")))) {
                byte[] bytes = in.readAllBytes();
                String text = new String(bytes, StandardCharsets.UTF_8);
                boolean plain = bytes.length <= 4000 && !text.contains("\uFFFD") && text.indexOf(0) < 0;
                print("opened " + bytes.length + " bytes" + (plain ? " " + show(text) : ""));
            }
        } else if (s.has("writeFile")) {
            File f = new File(app.getFilesDir(), s.getString("writeFile"));
            // Creates parent directories, so names like "a/b.txt" work.
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), s.getString("text").getBytes(StandardCharsets.UTF_8));
        } else if (s.has("listFiles")) {
            // Sorting by path keeps both the listing and the digest stable between runs. A missing
            // directory makes listFiles return null, and the step then prints "thrown".
            File[] list = new File(app.getFilesDir(), s.getString("listFiles")).listFiles();
            Arrays.sort(list);
            MessageDigest all = MessageDigest.getInstance("SHA-256");
            // Only regular files feed the digest, their contents concatenated in sorted order;
            // directories appear in the listing with their length but are not hashed.
            for (File f : list) if (f.isFile()) all.update(Files.readAllBytes(f.toPath()));
            print("files " + show(Arrays.stream(list).map(f -> f.getName() + " " + f.length()).toList()) + " sha256 " + HexFormat.of().formatHex(all.digest()));
        } else if (s.has("document")) {
            File f = new File(app.getFilesDir(), s.getString("file"));
            f.getParentFile().mkdirs();
            // Later writes to that Uri through the resolver's output stream land in this file;
            // opening the FileOutputStream empties the file right away.
            shadowOf(r).registerOutputStream(Uri.parse(s.getString("document")), new FileOutputStream(f));
        } else if (s.has("packageInfo")) {
            // With "archive", a new PackageInfo is registered for that file; otherwise the
            // installed package's info is edited in place. Version name and code keep their old
            // values unless given, and the signatures are always replaced by the single "signer".
            PackageInfo p = s.has("archive") ? new PackageInfo() : shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(s.getString("packageInfo"));
            p.packageName = s.getString("packageInfo");
            p.versionName = s.optString("versionName", p.versionName);
            p.setLongVersionCode(s.optLong("versionCode", p.getLongVersionCode()));
            p.signingInfo = new SigningInfo();
            ((ShadowSigningInfo) Shadow.extract(p.signingInfo)).setSignatures(new Signature[] {new Signature(s.getString("signer"))});
            if (s.has("archive")) shadowOf(app.getPackageManager()).setPackageArchiveInfo(new File(app.getFilesDir(), s.getString("archive")).getPath(), p);
        } else if (s.has("together")) {
            // Nested steps run back to back with no settle between them, so their effects are
            // observed together.
            for (int i = 0; i < s.getJSONArray("together").length(); i++) step(s.getJSONArray("together").getJSONObject(i));
        } else if (s.has("sleep")) {
            // Real wall-clock sleep that leaves the looper clock alone; "wait" below advances the
            // main looper clock instead.
            Thread.sleep(s.getLong("sleep"));
        } else if (s.has("canRequestPackageInstalls")) {
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(s.getBoolean("canRequestPackageInstalls"));
        } else if (s.has("pause")) {
            activity.pause();
        } else if (s.has("resume")) {
            activity.resume();
        } else if (s.has("cameraFrame")) {
            androidx.camera.lifecycle.ProcessCameraProvider.getInstance(app).deliverFrame(new File(s.getString("cameraFrame")));
        } else if (s.has("focusText")) {
            EditorInfo info = new EditorInfo();
            // inputType and client default to 1 when the step omits them.
            info.inputType = s.optInt("inputType", 1);
            a.hostView.textInput.setClient(s.optInt("client", 1), info, s.getString("focusText"));
        } else if (s.has("key")) {
            int code = s.getInt("key");
            // Action and meta default to 0 (ACTION_DOWN, no meta). Times and repeat are 0, the
            // device id is -1, and the scan code repeats the key code.
            a.hostView.dispatchKeyEvent(new KeyEvent(0, 0, s.optInt("action"), code, 0, s.optInt("meta"), -1, code));
        } else if (s.has("answer")) {
            // Every later message on that channel gets the same UTF-8 bytes of "json", each
            // wrapped in a new buffer.
            byte[] json = s.get("json").toString().getBytes(StandardCharsets.UTF_8);
            dart.answers.put(s.getString("answer"), message -> ByteBuffer.wrap(json));
        } else if (s.has("semanticsAction")) {
            // The action name defaults to TAP and must match an AccessibilityAction constant,
            // otherwise valueOf throws and the step prints "thrown".
            a.hostView.accessibilityChannel.dispatchSemanticsAction2(s.getInt("semanticsAction"), AccessibilityAction.valueOf(s.optString("action", "TAP")));
        } else if (s.has("touch")) {
            // Each point is [x, y]; pointer ids are the array indices, all fingers, and the action
            // defaults to ACTION_MOVE.
            JSONArray points = s.getJSONArray("touch");
            MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[points.length()];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length()];
            for (int i = 0; i < points.length(); i++) {
                pointers[i] = new MotionEvent.PointerProperties();
                pointers[i].id = i;
                pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
                coords[i] = new MotionEvent.PointerCoords();
                coords[i].x = (float) points.getJSONArray(i).getDouble(0);
                coords[i].y = (float) points.getJSONArray(i).getDouble(1);
            }
            a.hostView.dispatchTouchEvent(MotionEvent.obtain(0, 0, s.optInt("action", MotionEvent.ACTION_MOVE), points.length(), pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        } else if (s.has("wifi")) {
            // Replaces every network with one connected wifi network per listed id, each with wifi
            // transport capability.
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            shadowOf(cm).clearAllNetworks();
            for (Object id : (List<?>) java(s.get("wifi"))) {
                NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
                shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                shadowOf(cm).addNetwork(ShadowNetwork.newInstance((Integer) id), ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
                shadowOf(cm).setNetworkCapabilities(ShadowNetwork.newInstance((Integer) id), caps);
            }
        } else if (s.has("loseNetwork")) {
            ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
            shadowOf(cm).removeNetwork(ShadowNetwork.newInstance(s.getInt("loseNetwork")));
            // Iterates over a copy so a callback may unregister itself in onLost without breaking
            // the loop.
            for (ConnectivityManager.NetworkCallback c : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) c.onLost(ShadowNetwork.newInstance(s.getInt("loseNetwork")));
        } else if (s.has("nsd")) {
            NsdManager nsd = app.getSystemService(NsdManager.class);
            List<NsdServiceInfo> resolved = new ArrayList<>();
            for (Object o : (List<?>) java(s.get("services"))) {
                Map<?, ?> service = (Map<?, ?>) o, attributes = (Map<?, ?>) service.get("attributes");
                // Every discovery listener for the type is told about the service under the type
                // plus a trailing dot. The full info with host, port and optional string
                // attributes is kept for the resolve phase.
                for (var l : shadowOf(nsd).getDiscoveryListeners(s.getString("nsd"))) l.onServiceFound(new NsdServiceInfo((String) service.get("name"), s.getString("nsd") + "."));
                NsdServiceInfo info = new NsdServiceInfo((String) service.get("name"), s.getString("nsd") + ".");
                info.setHostAddresses(List.of(InetAddress.getByName((String) service.get("host"))));
                info.setPort((Integer) service.get("port"));
                if (attributes != null) attributes.forEach((k, v) -> info.setAttribute((String) k, (String) v));
                resolved.add(info);
            }
            Set<NsdManager.ResolveListener> answered = new HashSet<>();
            // Resolves may be requested one after another as answers arrive, so there is one round
            // per service with the looper idled before each. The answered set makes sure each
            // resolve listener is answered only once; two services resolved serially need both
            // rounds.
            for (int round = 0; round < resolved.size(); round++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (NsdServiceInfo info : resolved) for (var l : Objects.requireNonNullElse(shadowOf(nsd).getResolveListeners(info), List.<NsdManager.ResolveListener>of())) if (answered.add(l)) l.onServiceResolved(info);
            }
        } else if (s.has("frame")) {
            JSONArray size = s.getJSONArray("size"), box = s.getJSONArray("scaledTo");
            String frame = s.getString("frame");
            // The retriever returns a bitmap of "size" for this source, "time" (default 0) and
            // "scaledTo" box. http sources match by URL, and files by canonical path, so relative
            // paths match too.
            ShadowMediaMetadataRetriever.addScaledFrame(frame.startsWith("http:") ? DataSource.toDataSource(frame, Map.of()) : DataSource.toDataSource(new File(frame).getCanonicalPath()), s.optLong("time"), box.getInt(0), box.getInt(1), Bitmap.createBitmap(size.getInt(0), size.getInt(1), Bitmap.Config.ARGB_8888));
        } else if (s.has("sql")) {
            try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(app.getFilesDir(), s.getString("sql")), null)) {
                // Statements run in the given order on a database file under the files directory,
                // which is created if missing.
                for (Object statement : (List<?>) java(s.get("statements"))) db.execSQL((String) statement);
            }
        } else if (s.has("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(s.getLong("wait")));
        }
    }

    /** The manifest's provider for the authority is set up on first use. */
    private Uri provide(String text) throws Exception {
        Uri uri = Uri.parse(text);
        // Only authorities the package manager resolves get a provider; unknown authorities are
        // passed through without creating anything.
        ProviderInfo info = app.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
        if (info != null && providers.add(info.authority)) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        return uri;
    }

    private void startService(Intent intent) throws Exception {
        // The first start intent decides the service class; while that service lives, later
        // intents go to the same instance whatever component they name.
        if (service == null) service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /** Runs the main looper, starts and destroys services, prints what came back. */
    private void settle() throws Exception {
        // Each round idles the looper, then either starts one pending service or destroys the
        // current one if it was stopped, and ends when neither happens. The cap of ten rounds
        // bounds services that keep starting each other.
        for (int round = 0; round < 10; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                print("service start " + show(intent(started)));
                startService(started);
            } else if (service != null && (shadowOf(app).getNextStoppedService() != null || shadowOf(service.get()).isStoppedBySelf())) {
                print("service destroyed");
                service.destroy();
                service = null;
            } else {
                break;
            }
        }
        // print always returns true, so removeIf drops exactly the finished replies right after
        // printing them; pending ones wait for a later settle.
        calls.removeIf(c -> ((DartHost.Reply) c[1]).done && print("reply " + c[0] + " " + show(c[1])));
        for (var e : streams.entrySet()) {
            for (int i = shown.getOrDefault(e.getKey(), 0); i < e.getValue().size(); i++) print("event " + e.getKey() + " " + show(e.getValue().get(i)));
            shown.put(e.getKey(), e.getValue().size());
        }
        // Permission dialogs are reported through permissionRequest below, so their activity
        // starts are skipped here.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) if (!String.valueOf(i.getAction()).endsWith("REQUEST_PERMISSIONS")) print("activity " + show(intent(i)));
        ShadowActivity.PermissionsRequest last = shadowOf(activity.get()).getLastRequestedPermission();
        // Compared by identity, so a new request with the same content still prints.
        if (last != null && last != request) print("permissionRequest " + last.requestCode + " " + show(last.requestedPermissions));
        request = last;
        BiometricPrompt shownPrompt = ShadowBiometricPrompt.getCurrentPrompt();
        if (shownPrompt != null && shownPrompt != prompt) print("prompt " + show(Map.of("title", shownPrompt.getTitle(), "authenticators", shownPrompt.getAllowedAuthenticators())));
        prompt = shownPrompt;
        Map<Integer, String> now = new HashMap<>();
        for (StatusBarNotification n : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification o = n.getNotification();
            Bundle x = o.extras;
            // Renders title, text, action titles and progress such as "30/100", with "?" appended
            // when indeterminate; missing title or text become "null".
            now.put(n.getId(), show(Map.of("title", "" + x.get(Notification.EXTRA_TITLE), "text", "" + x.get(Notification.EXTRA_TEXT), "actions", o.actions == null ? List.of() : Arrays.stream(o.actions).map(t -> t.title).toArray(),
                    "progress", x.getInt(Notification.EXTRA_PROGRESS) + "/" + x.getInt(Notification.EXTRA_PROGRESS_MAX) + (x.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE) ? "?" : ""))));
        }
        // A notification prints when it is new or its rendering changed; ids present before but
        // gone now print as cancelled.
        for (var e : now.entrySet()) if (!e.getValue().equals(notifications.get(e.getKey()))) print("notification " + e.getKey() + " " + e.getValue());
        for (Integer id : notifications.keySet()) if (!now.containsKey(id)) print("notification " + id + " cancelled");
        notifications = now;
        FlutterHostView view = activity.get().hostView;
        // Each list is owned by the host view and only grows; printNew prints what was added since
        // the last settle.
        printNew("editingState", view.textInput.editingStates);
        printNew("editorAction", view.textInput.actions);
        printNew("semanticsAction", view.engine.flutterJNI.semanticsActions);
        printNew("accessibilityMessage", view.accessibilityBridge.messages);
        // Each packet is printed as its remaining byte count divided by 288, labelled as a pointer
        // record count.
        printNew("pointerPacket", view.engine.renderer.pointerPackets.stream().map(p -> p.remaining() / 288 + " pointer records").toList());
    }

    private void printNew(String what, List<?> items) {
        for (int i = shown.getOrDefault(what, 0); i < items.size(); i++) print(what + " " + show(items.get(i)));
        shown.put(what, items.size());
    }

    /**
     * Returns true so it can be called inside the removeIf predicate above.
     */
    private static boolean print(String line) {
        System.out.println(line);
        return true;
    }

    /**
     * Extras are flattened into keys "extra <name>"; an intent without a component gives null.
     */
    private static Map<String, Object> intent(Intent i) {
        Map<String, Object> m = new HashMap<>();
        m.put("action", i.getAction());
        m.put("data", i.getDataString());
        m.put("component", i.getComponent() == null ? null : i.getComponent().getClassName());
        if (i.getExtras() != null) for (String k : i.getExtras().keySet()) m.put("extra " + k, i.getExtras().get(k));
        return m;
    }

    /** JSON to the Java values a channel carries. */
    static Object java(Object json) throws JSONException {
        // Works recursively: arrays become Lists, objects become HashMaps, JSONObject.NULL becomes
        // null, and numbers keep the type the parser chose, which is why other steps cast small
        // whole numbers to Integer.
        if (json instanceof JSONArray a) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) list.add(java(a.get(i)));
            return list;
        }
        if (json instanceof JSONObject o) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                String key = k.next();
                map.put(key, java(o.get(key)));
            }
            return map;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /**
     * Strings are JSON-quoted with "\/" turned back into "/", and maps print with keys sorted as
     * strings, so {b=1, a=x} prints as {"a": "x", "b": 1}.
     */
    static String show(Object v) {
        if (v == null) return "null";
        if (v instanceof CharSequence) return JSONObject.quote(v.toString()).replace("\\/", "/");
        if (v instanceof byte[] bytes) {
            BitmapFactory.Options image = new BitmapFactory.Options();
            image.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, image);
            // Only the bounds are decoded. A readable image adds its size, and "JPEG" is added
            // when the first two bytes are FF D8, as in "<1234 bytes image 640x480 JPEG>";
            // bytes[0] is read only after an image was recognised.
            return "<" + bytes.length + " bytes" + (image.outWidth <= 0 ? "" : " image " + image.outWidth + "x" + image.outHeight + (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8 ? " JPEG" : "")) + ">";
        }
        if (v instanceof DartHost.Reply r) {
            // A reply prints its value, "notImplemented" or "error code message", with details
            // appended only when present.
            return r.notImplemented ? "notImplemented" : r.errorCode == null ? show(r.value)
                    : "error " + show(r.errorCode) + " " + show(r.errorMessage) + (r.errorDetails == null ? "" : " " + show(r.errorDetails));
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof Map) {
            Map<String, Object> sorted = new TreeMap<>();
            for (var e : ((Map<?, ?>) v).entrySet()) sorted.put(String.valueOf(e.getKey()), e.getValue());
            sorted.forEach((k, x) -> b.append(b.length() == 0 ? "" : ", ").append(show(k)).append(": ").append(show(x)));
            return "{" + b + "}";
        }
        // Collections and all arrays, primitive ones included, print as bracketed lists; any other
        // value uses String.valueOf, so Long 5 prints 5.
        if (v instanceof Collection) v = ((Collection<?>) v).toArray();
        if (!v.getClass().isArray()) return String.valueOf(v);
        for (int i = 0; i < Array.getLength(v); i++) b.append(i == 0 ? "" : ", ").append(show(Array.get(v, i)));
        return "[" + b + "]";
    }
}
