package ru.meldavia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.*;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import io.flutter.embedding.engine.DartHost;
import java.io.*;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.ShadowActivity;
import unnamed.AccessibilityAction;
import unnamed.FlutterHostView;

/** The start command: boots MainActivity, replays the steps of -Dsteps, prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class StartSteps {
    private ActivityController<MainActivity> activity;
    private DartHost dart;
    private Application app;
    private ServiceController<? extends Service> service;
    private int startId;
    private final List<Object[]> calls = new ArrayList<>();
    private final Map<String, List<Object>> streams = new LinkedHashMap<>();
    private final Map<String, Integer> shown = new HashMap<>();
    private final Set<String> providers = new HashSet<>();
    private Map<Integer, String> notifications = new HashMap<>();
    private ShadowActivity.PermissionsRequest request;

    @Test
    public void replay() throws Exception {
        String steps = System.getProperty("steps");
        if (steps == null) return;
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        dart = DartHost.current();
        settle();
        for (String line : Files.readAllLines(new File(steps).toPath())) {
            if (line.isBlank()) continue;
            print("> " + line);
            step(new JSONObject(line));
            settle();
        }
    }

    private void step(JSONObject s) throws Exception {
        MainActivity a = activity.get();
        ContentResolver r = app.getContentResolver();
        if (s.has("call")) {
            String channel = s.getString("call"), method = s.getString("method");
            calls.add(new Object[] {channel + " " + method, dart.call(channel, method, java(s.opt("args")))});
        } else if (s.has("listen")) {
            streams.put(s.getString("listen"), dart.listen(s.getString("listen")));
        } else if (s.has("cancelListen")) {
            dart.cancel(s.getString("cancelListen"));
        } else if (s.has("activityResult")) {
            String data = s.optString("data", null);
            a.onActivityResult(s.getInt("activityResult"), s.optInt("resultCode", Activity.RESULT_OK),
                    data == null ? null : new Intent().setData(Uri.parse(data)));
        } else if (s.has("permissionResult")) {
            String[] permissions = ((List<?>) java(s.get("permissions"))).toArray(new String[0]);
            int[] grants = ((List<?>) java(s.get("grants"))).stream().mapToInt(g -> (Integer) g).toArray();
            for (int i = 0; i < grants.length; i++) if (grants[i] == 0) shadowOf(app).grantPermissions(permissions[i]);
            a.onRequestPermissionsResult(s.getInt("permissionResult"), permissions, grants);
        } else if (s.has("grant")) {
            shadowOf(app).grantPermissions(s.getString("grant"));
        } else if (s.has("service")) {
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
            try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(r.openFileDescriptor(provide(s.getString("open")), s.optString("mode", "r")))) {
                byte[] bytes = in.readAllBytes();
                String text = new String(bytes, StandardCharsets.UTF_8);
                boolean plain = bytes.length <= 4000 && !text.contains("\uFFFD") && text.indexOf(0) < 0;
                print("opened " + bytes.length + " bytes" + (plain ? " " + show(text) : ""));
            }
        } else if (s.has("writeFile")) {
            File f = new File(app.getFilesDir(), s.getString("writeFile"));
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), s.getString("text").getBytes(StandardCharsets.UTF_8));
        } else if (s.has("pause")) {
            activity.pause();
        } else if (s.has("resume")) {
            activity.resume();
        } else if (s.has("cameraFrame")) {
            androidx.camera.lifecycle.ProcessCameraProvider.getInstance(app).deliverFrame(new File(s.getString("cameraFrame")));
        } else if (s.has("focusText")) {
            EditorInfo info = new EditorInfo();
            info.inputType = s.optInt("inputType", 1);
            a.hostView.textInput.setClient(s.optInt("client", 1), info, s.getString("focusText"));
        } else if (s.has("key")) {
            int code = s.getInt("key");
            a.hostView.dispatchKeyEvent(new KeyEvent(0, 0, s.optInt("action"), code, 0, s.optInt("meta"), -1, code));
        } else if (s.has("answer")) {
            byte[] json = s.get("json").toString().getBytes(StandardCharsets.UTF_8);
            dart.answers.put(s.getString("answer"), message -> ByteBuffer.wrap(json));
        } else if (s.has("semanticsAction")) {
            a.hostView.accessibilityChannel.dispatchSemanticsAction2(s.getInt("semanticsAction"), AccessibilityAction.valueOf(s.optString("action", "TAP")));
        } else if (s.has("touch")) {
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
        } else if (s.has("wait")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(s.getLong("wait")));
        }
    }

    /** The manifest's provider for the authority is set up on first use. */
    private Uri provide(String text) throws Exception {
        Uri uri = Uri.parse(text);
        ProviderInfo info = app.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
        if (info != null && providers.add(info.authority)) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        return uri;
    }

    private void startService(Intent intent) throws Exception {
        if (service == null) service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /** Runs the main looper, starts and destroys services, prints what came back. */
    private void settle() throws Exception {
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
        calls.removeIf(c -> ((DartHost.Reply) c[1]).done && print("reply " + c[0] + " " + show(c[1])));
        for (var e : streams.entrySet()) {
            for (int i = shown.getOrDefault(e.getKey(), 0); i < e.getValue().size(); i++) print("event " + e.getKey() + " " + show(e.getValue().get(i)));
            shown.put(e.getKey(), e.getValue().size());
        }
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) if (!String.valueOf(i.getAction()).endsWith("REQUEST_PERMISSIONS")) print("activity " + show(intent(i)));
        ShadowActivity.PermissionsRequest last = shadowOf(activity.get()).getLastRequestedPermission();
        if (last != null && last != request) print("permissionRequest " + last.requestCode + " " + show(last.requestedPermissions));
        request = last;
        Map<Integer, String> now = new HashMap<>();
        for (StatusBarNotification n : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            Notification o = n.getNotification();
            Bundle x = o.extras;
            now.put(n.getId(), show(Map.of("title", "" + x.get(Notification.EXTRA_TITLE), "text", "" + x.get(Notification.EXTRA_TEXT), "actions", o.actions == null ? List.of() : Arrays.stream(o.actions).map(t -> t.title).toArray(),
                    "progress", x.getInt(Notification.EXTRA_PROGRESS) + "/" + x.getInt(Notification.EXTRA_PROGRESS_MAX) + (x.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE) ? "?" : ""))));
        }
        for (var e : now.entrySet()) if (!e.getValue().equals(notifications.get(e.getKey()))) print("notification " + e.getKey() + " " + e.getValue());
        for (Integer id : notifications.keySet()) if (!now.containsKey(id)) print("notification " + id + " cancelled");
        notifications = now;
        FlutterHostView view = activity.get().hostView;
        printNew("editingState", view.textInput.editingStates);
        printNew("editorAction", view.textInput.actions);
        printNew("semanticsAction", view.engine.flutterJNI.semanticsActions);
        printNew("pointerPacket", view.engine.renderer.pointerPackets.stream().map(p -> p.remaining() / 288 + " pointer records").toList());
    }

    private void printNew(String what, List<?> items) {
        for (int i = shown.getOrDefault(what, 0); i < items.size(); i++) print(what + " " + show(items.get(i)));
        shown.put(what, items.size());
    }

    private static boolean print(String line) {
        System.out.println(line);
        return true;
    }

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

    static String show(Object v) {
        if (v == null) return "null";
        if (v instanceof CharSequence) return JSONObject.quote(v.toString()).replace("\\/", "/");
        if (v instanceof byte[]) return "<" + ((byte[]) v).length + " bytes>";
        if (v instanceof DartHost.Reply r) {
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
        if (v instanceof Collection) v = ((Collection<?>) v).toArray();
        if (!v.getClass().isArray()) return String.valueOf(v);
        for (int i = 0; i < Array.getLength(v); i++) b.append(i == 0 ? "" : ", ").append(show(Array.get(v, i)));
        return "[" + b + "]";
    }
}
