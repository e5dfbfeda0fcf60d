/*
 * Bundles many unrelated roles into one class, picked by the `kind` value set in each constructor,
 * with the three untyped slots `primary`, `secondary` and `tertiary` holding different objects per
 * role. The roles include a guard for reading, writing and deleting diagnostic files under one
 * anchor directory, and a recursive startup-component initializer reached through a double-checked
 * singleton. Others are a key-event dispatcher with redispatch tracking and the success and error
 * continuations of a secure-storage plugin. Camera zoom cropping, an event-store transaction body
 * with upload-job scheduling, a Flutter event-channel handler and a message-channel wrapper
 * complete the set. Each method assumes the slots were filled by the constructor for its role, so
 * calling a method on an instance of another kind fails with a ClassCastException or works on the
 * wrong data.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.PersistableBundle;
import android.os.Trace;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.Key;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.Adler32;

import javax.crypto.Cipher;

public final class FileSystem
        implements EncoderRegistry,
        CaptureCheck,
        StoreFunction,
        BinaryHandler,
        GuardedSection,
        ResultCallback,
        FutureResolver,
        InstanceFactory,
        ZoomControl {
    /**
     * Singleton used only by getInstance; `volatile` makes a fully built instance visible to other
     * threads once the unsynchronized first check in getInstance sees it as non-null.
     */
    public static volatile FileSystem instance;
    /**
     * Monitor guarding creation of the singleton, so two threads racing through getInstance build
     * at most one instance.
     */
    public static final Object lock = new Object();
    /**
     * Shared encoder handed to every instance built through the default branch of the int-only
     * constructor, so all such registries point at the same object.
     */
    public static final DefaultEncoder pool = new DefaultEncoder(4);
    // Selects which of the roles below this instance plays.
    public final int kind;
    /**
     * Meaning depends on kind: the anchor directory for kind 11, the component cache for kind 0,
     * the responder array for kind 26, the messenger for channel wrappers, the event store for
     * kinds 25, 27 and 28.
     */
    public Object primary;
    /**
     * Meaning depends on kind: allowed subdirectory names for kind 11, the redispatched-event set
     * for kind 26, the active sink reference for kind 12, the last crop rectangle for kind 9, the
     * channel name for message wrappers.
     */
    public Object secondary;
    /**
     * Meaning depends on kind: the file-name pattern for kind 11, the application context for
     * kinds 0 and 25, the key view host for kind 26, the full sensor array for kind 9, the codec
     * or encoder for message wrappers.
     */
    public Object tertiary;

    /**
     * Leaves all three slots null; only suitable for roles whose methods fill or never read them.
     */
    public FileSystem(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 11 guard for diagnostic files: the anchor is stored in canonical form so later equality
     * checks compare like with like. The three names are the only subdirectories accepted beneath
     * it. Log files there must match the pattern, e.g. "live-12345678T123456789Z-abcdef01.jsonl":
     * eight digits, T, nine digits, Z, a dash and eight lowercase hex digits.
     */
    public FileSystem(File file) {
        try {
            this.kind = 11;
            // getCanonicalFile can throw IOException; the catch below rethrows it unchanged
            // through sneakyThrow, so the constructor needs no throws clause.
            this.primary = file.getCanonicalFile();
            this.secondary =
                    Sets.setOf(new String[] {"diagnostics", "diagnostics-stage", "diagnostics-backup"});
            this.tertiary = new TextPattern("^live-[0-9]{8}T[0-9]{9}Z-[a-f0-9]{8}\\.jsonl$");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Kind 14 holds a library name and an assets path, each replaced by its default ("libapp.so",
     * "flutter_assets") when null, plus an optional third value kept as given.
     */
    public FileSystem(String libraryName, String assetsPath, String extra) {
        this.kind = 14;
        this.primary = libraryName == null ? "libapp.so" : libraryName;
        this.secondary = assetsPath == null ? "flutter_assets" : assetsPath;
        this.tertiary = extra;
    }

    /**
     * Kind 12 event-channel handler: the AtomicReference starts empty, meaning no stream is
     * listening, and onMessage swaps sinks in and out of it.
     */
    public FileSystem(BridgeChannel channel, EventStreamHandler handler) {
        this.kind = 12;
        this.tertiary = channel;
        this.secondary = new AtomicReference(null);
        this.primary = handler;
    }

    /**
     * Kind 2 accessibility bridge: builds an inner kind 4 message wrapper whose slots are
     * messenger, channel name and codec (the layout setHandler and sendMessage read), registers
     * the adapter on it, and keeps the FlutterJNI handle for semantics dispatch.
     */
    public FileSystem(ComponentHandle messenger, FlutterJNI flutterJNI) {
        this.kind = 2;
        ChannelHandlerAdapter handler = new ChannelHandlerAdapter(3, this);
        FileSystem channel = new FileSystem(messenger, "flutter/accessibility", StandardCodec.INSTANCE, 4);
        this.primary = channel;
        channel.setHandler(handler);
        this.secondary = flutterJNI;
    }

    /**
     * Kind 0 startup initializer: keeps the application context for component creation, a set of
     * discovered component classes and a map from class to created component that serves as a
     * cache across calls.
     */
    public FileSystem(Context context) {
        this.kind = 0;
        this.tertiary = context.getApplicationContext();
        this.secondary = new HashSet();
        this.primary = new HashMap();
    }

    /**
     * Kind 15 continuation for the second biometric authentication of a migration: the session
     * supplies storage and callbacks, the cipher comes from that authentication, and the map holds
     * the values to re-encrypt.
     */
    public FileSystem(MigrationSession session, Cipher cipher, HashMap values) {
        this.kind = 15;
        this.tertiary = session;
        this.secondary = cipher;
        this.primary = values;
    }

    /**
     * Kind 9 zoom control: caches the sensor's active array size as the full-frame rectangle;
     * requireNonNull throws if the characteristic is missing, so construction fails rather than
     * producing a control without a frame. The crop slot stays null until applyZoom runs.
     */
    public FileSystem(CameraProps props) {
        this.kind = 9;
        this.primary = props;
        CameraMetadata metadata = props.metadata;
        CameraCharacteristics.Key<Rect> key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE;
        Objects.requireNonNull(key);
        Object activeArray = ((CameraInfoRecord) metadata).get(key);
        Objects.requireNonNull(activeArray);
        this.tertiary = (Rect) activeArray;
    }

    /**
     * Kind 26 key dispatcher: the two responders are asked in array order for each event, and the
     * instance registers itself as the keyboard channel's handler during construction.
     */
    public FileSystem(KeyViewHost host) {
        this.kind = 26;
        this.secondary = new HashSet();
        this.tertiary = host;
        FlutterHostView view = (FlutterHostView) host;
        this.primary = new KeyResponder[] {
            new EmbedderResponder(view.getBinaryMessenger()), new CallbackBridge(new KeyChannel(view.getBinaryMessenger()))
        };
        new KeyboardChannel(view.getBinaryMessenger()).handler = this;
    }

    /**
     * Stores the three arguments in order into primary, secondary and tertiary.
     */
    public FileSystem(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
    }

    /**
     * Stores the arguments rotated: first into tertiary, second into primary, third into
     * secondary. The kind 16, 18 and 25 instances are built through this form, and their methods
     * read the slots in this layout.
     */
    public FileSystem(Object first, Object second, Object third, int kind, boolean unused) {
        this.kind = kind;
        this.tertiary = first;
        this.primary = second;
        this.secondary = third;
    }

    /**
     * Kind 23 builds fragment-manager state: the active list in primary, a fragment store in
     * secondary (read by enableAll and disableAll) and a counter in tertiary; the other objects
     * are created but not kept. Any other kind gets two empty maps and the shared pool, the layout
     * registerEncoder uses.
     */
    public FileSystem(int kind) {
        this.kind = kind;
        switch (kind) {
            case 23:
                ArrayList arrayList = new ArrayList();
                this.primary = arrayList;
                this.secondary = new FragmentStore(0);
                new ArrayList();
                new LifecycleDispatcher(this);
                this.tertiary = new AtomicInteger();
                Collections.synchronizedMap(new HashMap());
                Collections.synchronizedMap(new HashMap());
                Collections.synchronizedMap(new HashMap());
                new ArrayList();
                Object constant = ConstantProvider.INSTANCE;
                new CopyOnWriteArrayList();
                new CopyOnWriteArrayList();
                new FragmentCallback(this, 0);
                new FragmentCallback(this, 1);
                new CallbackAdapter(5, this);
                new CallbackAdapter(6, this);
                new ArrayDeque();
                new TaskRunnable(0, this);
                break;
            default:
                this.primary = new HashMap();
                this.secondary = new HashMap();
                this.tertiary = pool;
                break;
        }
    }

    /**
     * Double-checked locking: the first null test avoids taking the lock once the instance exists,
     * and the second, inside the lock, stops a thread that waited on the lock from building a
     * second instance.
     */
    public static FileSystem getInstance(Context context) {
        if (instance == null) {
            Object obj = lock;
            synchronized (obj) {
                if (instance == null) {
                    instance = new FileSystem(context);
                }
            }
        }
        return instance;
    }

    public static boolean isFragmentLoggable(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    /**
     * Accepts either the anchor itself or a direct child of the anchor whose name is in the
     * allowed set; the path must also be free of symlinks (canonical equals absolute) and be a
     * directory. E.g. with anchor /a, "/a" and "/a/diagnostics" pass, "/a/other" and
     * "/a/diagnostics/x" do not. Then the anchor must itself be canonical and a directory.
     */
    public void checkDirectorySafe(File file) throws IOException {
        // Dereferences the argument so a null file fails with NullPointerException before any path
        // check.
        file.getClass();
        File anchor = (File) this.primary;
        // The first part rejects anything that is neither the anchor nor an allowed child; the
        // canonical comparison rejects paths where a symlink redirects the lookup; isDirectory
        // rejects files and missing paths.
        if ((!file.equals(anchor)
                        && (!Checks.areEqual(file.getParentFile(), anchor)
                                || !((Set) this.secondary).contains(file.getName())))
                || !Checks.areEqual(file.getCanonicalFile(), file.getAbsoluteFile())
                || !file.isDirectory()) {
            Errors.unsafe("Unsafe diagnostic directory");
            return;
        }
        // Checked after the child so a moved or symlinked anchor is reported separately from a bad
        // subdirectory.
        if (Checks.areEqual(anchor.getCanonicalFile(), anchor) && anchor.isDirectory()) {
            return;
        }
        Errors.unsafe("Unsafe diagnostic anchor");
    }

    /**
     * Returns the byte limit allowed for a diagnostic file after validating its parent and name:
     * 32768 for "diagnostics-transaction" directly in the anchor, 262144 for a pattern-matching
     * name inside an allowed subdirectory. Any other location is reported through Errors.unsafe,
     * and 0 is returned if that call returns.
     */
    public long checkFileLimit(File file) {
        try {
            long limit;
            File anchor = (File) this.primary;
            File parentFile = file.getParentFile();
            if (parentFile == null) {
                Errors.unsafe("Unsafe diagnostic parent");
                return 0L;
            }
            // Validates the parent first, so the name checks below only run for a parent that is
            // the anchor or an allowed subdirectory.
            checkDirectorySafe(parentFile);
            if (parentFile.equals(anchor) && Checks.areEqual(file.getName(), "diagnostics-transaction")) {
                limit = 32768;
            } else if (Checks.areEqual(parentFile.getParentFile(), anchor)
                    && ((Set) this.secondary).contains(parentFile.getName())) {
                TextPattern pattern = (TextPattern) this.tertiary;
                String name = file.getName();
                name.getClass();
                // matchEntire requires the whole name to fit the pattern, so a matching name with
                // an extra suffix such as ".bak" is rejected.
                if (pattern.matchEntire(name)) {
                    limit = 262144;
                } else {
                    Errors.unsafe("Unsafe diagnostic name");
                    return 0L;
                }
            } else {
                Errors.unsafe("Unsafe diagnostic name");
                return 0L;
            }
            // A symlink at the last path component makes the canonical path differ from the
            // absolute one, so such a file gets no limit even when its name is allowed.
            if (Checks.areEqual(file.getCanonicalFile(), file.getAbsoluteFile())) {
                return limit;
            }
            Errors.unsafe("Unsafe diagnostic file");
            return 0L;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Forwards disableAll(true) to the child manager of every non-null active fragment; with false
     * the loop visits the fragments but changes nothing.
     */
    public void disableAll(boolean enabled) {
        for (FragmentRecord fragment : (List<FragmentRecord>) ((FragmentStore) this.secondary).getActiveFragments()) {
            if (fragment != null && enabled) {
                fragment.childManager.disableAll(true);
            }
        }
    }

    /**
     * Returns false only for an event that handleKeyEvent re-sent to the root view: finding and
     * removing it here lets that copy pass on to normal view handling instead of looping back.
     * Otherwise every responder gets the event with its own callback, all sharing one
     * PendingKeyEvent tracker, and the event is claimed by returning true.
     */
    public boolean dispatchKeyEvent2(KeyEvent keyEvent) {
        KeyResponder[] responders = (KeyResponder[]) this.primary;
        if (((HashSet) this.secondary).remove(keyEvent)) {
            return false;
        }
        if (responders.length > 0) {
            PendingKeyEvent pending = new PendingKeyEvent(this, keyEvent);
            for (KeyResponder responder : responders) {
                ResponseCallback callback = new ResponseCallback();
                callback.tracker = pending;
                callback.handled = false;
                responder.handleEvent(keyEvent, callback);
            }
            return true;
        }
        // With an empty responder array nothing would ever report back, so the event goes straight
        // to local handling.
        handleKeyEvent(keyEvent);
        return true;
    }

    /**
     * Passes a semantics action for the given virtual view to the engine through the FlutterJNI
     * handle kept by the kind 2 constructor.
     */
    public void dispatchSemanticsAction2(int virtualViewId, AccessibilityAction action) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(virtualViewId, action);
    }

    /**
     * Same as dispatchSemanticsAction2 but forwards an argument payload with the action.
     */
    public void dispatchSemanticsActionWithArgs(int virtualViewId, AccessibilityAction action, Serializable serializable) {
        ((FlutterJNI) this.secondary).dispatchSemanticsAction(virtualViewId, action, serializable);
    }

    /**
     * Forwards enableAll(true) to the child manager of every non-null active fragment; with false
     * nothing changes.
     */
    public void enableAll(boolean enabled) {
        for (FragmentRecord fragment : (List<FragmentRecord>) ((FragmentStore) this.secondary).getActiveFragments()) {
            if (fragment != null && enabled) {
                fragment.childManager.enableAll(true);
            }
        }
    }

    /**
     * Flushes a validated directory to storage. O_NOFOLLOW makes the open fail if the last
     * component is a symlink, and fstat confirms the descriptor is a directory. The repeated check
     * after opening narrows the time in which the path could be swapped between validation and
     * fsync.
     */
    public void fsyncDirectory(File file) {
        try {
            file.getClass();
            checkDirectorySafe(file);
            FileDescriptor open = Os.open(
                    file.getPath(),
                    OsConstants.O_RDONLY
                            | OsConstants.O_NONBLOCK
                            | OsConstants.O_CLOEXEC
                            | OsConstants.O_NOFOLLOW,
                    0);
            try {
                if (!OsConstants.S_ISDIR(Os.fstat(open).st_mode)) {
                    throw new IOException("Unsafe diagnostic directory descriptor");
                }
                checkDirectorySafe(file);
                Os.fsync(open);
            } finally {
                // Closes the descriptor on every path, including when the directory check or fsync
                // throws.
                Os.close(open);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns the rectangle from the last applyZoom call, or the full sensor array when no zoom
     * has been applied yet.
     */
    @Override
    public Rect getCropRect() {
        Rect rect = (Rect) this.secondary;
        return rect == null ? (Rect) this.tertiary : rect;
    }

    /**
     * Reads the maximum digital zoom, using 1.0 when the camera reports none. The test |z| <
     * 2·ulp(|z|) is true for 0.0 and values a few ulps from zero; for 4.0 the ulp is about 4.8e-7,
     * so 4.0 passes and is returned. A zero or near-zero ratio is logged and replaced by 1.0.
     */
    @Override
    public float getMaxZoom() {
        CameraMetadata metadata = ((CameraProps) this.primary).metadata;
        CameraCharacteristics.Key<Float> key =
                CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM;
        Objects.requireNonNull(key);
        Objects.requireNonNull((CameraInfoRecord) metadata);
        Object maxZoom = ((CameraInfoRecord) metadata).get(key);
        if (maxZoom == null) {
            maxZoom = Float.valueOf(1.0f);
        }
        Float zoom = (Float) maxZoom;
        if (Math.abs(zoom.floatValue()) < Math.ulp(Math.abs(zoom.floatValue())) * 2.0d) {
            if (CameraLog.isWarnEnabled()) {
                Log.w("CXCP", "Invalid max zoom ratio of " + zoom + " detected, defaulting to 1.0f");
            }
            return 1.0f;
        }
        return zoom.floatValue();
    }

    /**
     * Minimum zoom is fixed at 1.0, i.e. the uncropped sensor array.
     */
    @Override
    public float getMinZoom() {
        return 1.0f;
    }

    /**
     * Handles a key that no responder consumed: first tries to apply it to the focused text field,
     * and otherwise re-sends it to the root view. Does nothing when no host view is attached.
     */
    public void handleKeyEvent(KeyEvent keyEvent) {
        HashSet redispatched = (HashSet) this.secondary;
        KeyViewHost host = (KeyViewHost) this.tertiary;
        if (host != null) {
            FlutterHostView view = (FlutterHostView) host;
            io.flutter.plugin.editing.TextInputPlugin textInput = view.textInput;
            boolean handled = false;
            // Text handling needs both an input method currently accepting text and a live input
            // connection; without either the event goes to redispatch.
            if (textInput.inputMethodManager.isAcceptingText()) {
                InputConnectionAdapter connection = textInput.lastInputConnection;
                if (connection != null) {
                    SpannableStringBuilder editable = connection.editable;
                    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Arrow keys move the selection.
                        if (keyEvent.getKeyCode() == 21) {
                            // The first argument picks the direction; holding shift passes true so
                            // the selection is extended instead of collapsed.
                            handled = connection.moveHorizontal(true, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 22) {
                            handled = connection.moveHorizontal(false, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 19) {
                            // Vertical movement follows the same rules as horizontal: first
                            // argument picks the direction, shift extends the selection.
                            handled = connection.moveVertical(true, keyEvent.isShiftPressed());
                        } else if (keyEvent.getKeyCode() == 20) {
                            handled = connection.moveVertical(false, keyEvent.isShiftPressed());
                        } else if ((keyEvent.getKeyCode() == 66 || keyEvent.getKeyCode() == 160)
                                && (connection.editorInfo.inputType & 0x20000) == 0) {
                            // Enter on a single-line field triggers the editor action.
                            EditorInfo editorInfo = connection.editorInfo;
                            // Masking imeOptions with 0xff keeps only the action id, dropping the
                            // flag bits stored above it.
                            connection.performEditorAction(editorInfo.imeOptions & 0xff);
                            handled = true;
                        } else {
                            // Typing replaces the selection with the character. E.g. text "abcd"
                            // with selection 3..1: start 1, end 3, "bc" is deleted, "x" is
                            // inserted at 1 giving "axd", and the cursor lands at 2.
                            int selectionStart = Selection.getSelectionStart(editable);
                            int selectionEnd = Selection.getSelectionEnd(editable);
                            int unicodeChar = keyEvent.getUnicodeChar();
                            // A negative selection bound means there is no selection, and a
                            // Unicode value of 0 means the key produces no character; both leave
                            // the event unhandled.
                            if (selectionStart >= 0 && selectionEnd >= 0 && unicodeChar != 0) {
                                int start = Math.min(selectionStart, selectionEnd);
                                int end = Math.max(selectionStart, selectionEnd);
                                // The batch groups delete, insert and selection change so the
                                // field reports one combined edit rather than three.
                                connection.beginBatchEdit();
                                if (start != end) {
                                    editable.delete(start, end);
                                }
                                editable.insert(start, String.valueOf((char) unicodeChar));
                                int cursor = start + 1;
                                connection.setSelection(cursor, cursor);
                                connection.endBatchEdit();
                                handled = true;
                            }
                        }
                    }
                }
            }
            // The event is marked before redispatch so that dispatchKeyEvent2 recognizes and
            // removes it when it comes back. If it is still in the set afterwards, the dispatch
            // never reached dispatchKeyEvent2, and a warning is logged.
            if (!handled) {
                redispatched.add(keyEvent);
                view.getRootView().dispatchKeyEvent(keyEvent);
                if (redispatched.remove(keyEvent)) {
                    Log.w("KeyboardManager", "A redispatched key event was consumed before reaching KeyboardManager");
                }
            }
        }
    }

    /**
     * Depth-first creation of a startup component and its dependencies. `initializing` holds the
     * classes on the current path, and meeting one again means a cycle. Created results are cached
     * in the primary map, so each class is created at most once per instance. E.g. with A
     * depending on B and B on A, the inner call for A throws IllegalStateException, which surfaces
     * wrapped in InitializationError.
     */
    public Object initialize(Class cls, HashSet initializing) {
        Object initialized;
        HashMap initializedComponents = (HashMap) this.primary;
        boolean tracing = Tracing.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(Tracing.sectionName(cls.getSimpleName()));
            }
            if (initializing.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            // A cached class returns its stored result without touching `initializing`, so a
            // shared dependency reached by two paths is not seen as a cycle.
            if (!initializedComponents.containsKey(cls)) {
                initializing.add(cls);
                try {
                    // Needs a no-argument constructor; a missing or inaccessible one fails inside
                    // this try and is rethrown as InitializationError.
                    StartupComponent component = (StartupComponent)
                            cls.getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
                    List dependencies = component.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            // Only uncached dependencies recurse, and all of them finish before
                            // this component's create is called.
                            if (!initializedComponents.containsKey(dependency)) {
                                initialize(dependency, initializing);
                            }
                        }
                    }
                    initialized = component.create((Context) this.tertiary);
                    // The class leaves the in-progress set only after a successful create; on
                    // failure the error propagates out instead.
                    initializing.remove(cls);
                    initializedComponents.put(cls, initialized);
                } catch (Throwable th) {
                    throw new InitializationError(th);
                }
            } else {
                initialized = initializedComponents.get(cls);
            }
            return initialized;
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Scans manifest-style metadata: every key whose value equals the marker string is loaded as a
     * class name, and only subtypes of StartupComponent are kept. All discovered classes,
     * including any from earlier calls since the set is a field, are then initialized with one
     * shared in-progress set. A null bundle does nothing.
     */
    public void loadServices(Bundle bundle) {
        HashSet discovered = (HashSet) this.secondary;
        // String resource whose value marks startup components in the metadata bundle.
        String marker = ((Context) this.tertiary).getString(2131558427);
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                for (String key : bundle.keySet()) {
                    if (marker.equals(bundle.getString(key, null))) {
                        Class<StartupComponent> componentType = StartupComponent.class;
                        // A marked key that names no loadable class throws ClassNotFoundException,
                        // which stops the whole scan and is rethrown as InitializationError.
                        Class candidate = Class.forName(key);
                        if (componentType.isAssignableFrom(candidate)) {
                            discovered.add(candidate);
                        }
                    }
                }
                for (Class component : (HashSet<Class>) discovered) {
                    initialize(component, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationError(e);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        switch (this.kind) {
            // Finishes a biometric-to-biometric migration after the second authentication: builds
            // a storage cipher from the authenticated cipher and re-encrypts every value into the
            // session's target. The new cipher is installed only after encryptAll returns, so a
            // failure leaves storage.cipher unchanged and goes to the session callback.
            case 15: {
                Voids.check(obj);
                MigrationSession session = (MigrationSession) this.tertiary;
                StorageTask callback = session.callback;
                try {
                    Log.d("FlutterSecureStorage", "Step 6/7: Initializing current biometric cipher...");
                    SecureStorage storage = session.storage;
                    StorageCipher cipher = storage.cipherFactory.createCipher(storage.context, (Cipher) this.secondary);
                    Log.d("FlutterSecureStorage", "Step 7/7: Encrypting all data with current biometric cipher...");
                    SecureStorage.encryptAll((HashMap) this.primary, session.target, cipher);
                    storage.cipher = cipher;
                    Log.i("FlutterSecureStorage",
                            "Biometric\u2192Biometric migration completed! Data now uses new biometric cipher.");
                    callback.onSuccess(null);
                } catch (Exception e) {
                    Log.e("FlutterSecureStorage", "Failed to complete migration after second authentication", e);
                    callback.onError(e);
                }
                return;
            }
            case 16: {
                // Read continuation: a missing preference yields null, otherwise the Base64 text
                // is decoded, decrypted and turned into a string. If the attempt throws,
                // handleFailure decides whether one more identical attempt is made; the retry's
                // own failure is reported without further retries.
                StorageCipher cipher = (StorageCipher) obj;
                String key = (String) this.secondary;
                SecureStorage storage = (SecureStorage) this.tertiary;
                ReplyCallback callback = (ReplyCallback) this.primary;
                try {
                    String stored = storage.preferences.getString(key, null);
                    String value;
                    if (stored == null) {
                        value = null;
                    } else {
                        byte[] decrypted = cipher.decrypt(Base64.decode(stored, 0));
                        value = new String(decrypted, SecureStorage.CHARSET);
                    }
                    callback.onSuccess(value);
                } catch (Exception e) {
                    // Retry once if the failure was handled (e.g. by resetting the cipher).
                    if (SecureStorage.handleFailure(storage, "read", key, e)) {
                        try {
                            String stored = storage.preferences.getString(key, null);
                            String value;
                            if (stored == null) {
                                value = null;
                            } else {
                                byte[] decrypted = cipher.decrypt(Base64.decode(stored, 0));
                                value = new String(decrypted, SecureStorage.CHARSET);
                            }
                            callback.onSuccess(value);
                        } catch (Exception retryError) {
                            callback.onError(retryError);
                        }
                    } else {
                        callback.onError(e);
                    }
                }
                return;
            }
            // Before preparing storage, moves a wrapped key left in the other preference file into
            // this instance's file. It unwraps with the source configuration, checks the key, and
            // rewraps with the current configuration. Failures are only logged, so the preparation
            // below runs whether or not the move succeeded.
            case 17: {
                SecureStorage storage = (SecureStorage) this.tertiary;
                StorageConfig config = (StorageConfig) this.primary;
                FileSystem callback = (FileSystem) this.secondary;
                Context context = storage.context;
                SharedPreferences preferences = context.getSharedPreferences(config.preferencesName(), 0);
                CallInfo call = new CallInfo(context, config.preferencesName());
                String namespace = config.preferencesName();
                String keyPrefix = config.keyPrefix;
                SharedPreferences target = context.getSharedPreferences("FlutterSecureKeyStorage", 0);
                SharedPreferences source = context.getSharedPreferences("FlutterSecureKeyStorage:" + namespace, 0);
                StorageConfig sourceConfig;
                // For a namespaced config the plain file becomes the source and the namespaced
                // file the target, with the legacy config used to unwrap; otherwise the direction
                // and config are the reverse.
                if (config.isNamespaced()) {
                    sourceConfig = config.legacyConfig();
                    SharedPreferences swap = target;
                    target = source;
                    source = swap;
                } else {
                    sourceConfig = config.namespacedConfig(namespace);
                }
                // Move a wrapped key left at the other location, if it belongs to this instance.
                if (target.getString("AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK", null) == null
                        && source.getString("AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK", null) != null
                        && LegacyKeyCheck.findData(context, namespace, keyPrefix) != null) {
                    try {
                        // The move is attempted only when the target has no wrapped key, the
                        // source has one, and this instance has data to test against, so an
                        // existing target key is never overwritten.
                        byte[] wrapped = Base64.decode(source.getString(
                                "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK", null), 0);
                        KeyCipherAlgorithm algorithm = KeyCipherAlgorithm.RSA_ECB_OAEPwithSHA_256andMGF1Padding;
                        Key key = algorithm.keyCipher.create(context, sourceConfig).unwrap(wrapped);
                        byte[] encoded = key.getEncoded();
                        // An AES-128 key is 16 bytes, so any other length, or no encoded form,
                        // means the unwrapped key is not one this storage could use.
                        if (encoded == null || encoded.length != 16) {
                            throw new Exception("Unwrapped key is not AES-key-shaped ("
                                    + (encoded == null ? "null" : encoded.length + " bytes")
                                    + "); likely belongs to a different instance");
                        }
                        // Decrypting the instance's own stored data with the candidate key is what
                        // ties it to this instance rather than another one sharing the preference
                        // name.
                        if (!LegacyKeyCheck.decryptsData(context, namespace, keyPrefix, encoded)) {
                            throw new Exception("Unwrapped key does not decrypt this instance's own data; likely a different instance's key under the same preference name");
                        }
                        byte[] rewrapped = algorithm.keyCipher.create(context, config).wrap(key);
                        target.edit()
                                .putString("AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK",
                                        Base64.encodeToString(rewrapped, 0))
                                .apply();
                        Log.i("LegacyNamespaceKeyRecovery", "Moved wrapped key for namespace '" + namespace + "'");
                    } catch (Throwable e) {
                        // Out-of-memory and other VM errors propagate; every other failure is
                        // logged and dropped.
                        if (e instanceof VirtualMachineError) {
                            throw (VirtualMachineError) e;
                        }
                        Log.w("LegacyNamespaceKeyRecovery",
                                "Could not move wrapped key for namespace '" + namespace + "'", e);
                    }
                }
                // Preparation continues in a kind 18 instance whose rotated slots hold storage,
                // preferences and the original callback.
                storage.prepare(call, new FileSystem(storage, preferences, callback, 18, false));
                return;
            }
            // Installs the prepared preferences on the storage and then signals the original
            // callback, so readers see the new preferences before success is reported.
            case 18:
                ((SecureStorage) this.tertiary).preferences = (SharedPreferences) this.primary;
                ((FileSystem) this.secondary).onSuccess(null);
                return;
            case 19: {
                // Relocates the biometric app key: encrypts it with the cipher unlocked by
                // authentication and stores it as Base64 in the key-store preferences named by the
                // task's config. Success and failure both go to the task's own callback.
                Voids.check(obj);
                StorageTask task = (StorageTask) this.tertiary;
                FileSystem callback = (FileSystem) task.callback;
                try {
                    Context context = ((SecureStorage) task.storage).context;
                    StorageConfig config = (StorageConfig) task.config;
                    Cipher cipher = (Cipher) this.primary;
                    byte[] appKey = (byte[]) this.secondary;
                    SharedPreferences preferences = context.getSharedPreferences(config.keyStoreName(), 0);
                    byte[] encrypted = cipher.doFinal(appKey);
                    // apply() queues the write asynchronously, so success is reported before the
                    // value is necessarily on disk.
                    preferences.edit()
                            .putString("BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK",
                                    Base64.encodeToString(encrypted, 0))
                            .apply();
                    Log.i("FlutterSecureStorage", "Biometric app key relocated for the new storage namespace.");
                    callback.onSuccess(null);
                } catch (Exception e) {
                    Log.e("FlutterSecureStorage", "Failed to store relocated biometric app key", e);
                    callback.onError(e);
                }
                return;
            }
            case 20: {
                // Builds the storage cipher from the cipher inside the authentication result and
                // reports success; any failure other than a VM error goes through handleKeyFailure
                // with the call information.
                BiometricPrompt.AuthenticationResult result = (BiometricPrompt.AuthenticationResult) obj;
                ResultCallback callback = (ResultCallback) this.primary;
                SecureStorage storage = (SecureStorage) this.tertiary;
                try {
                    storage.cipher = storage.cipherFactory.createCipher(storage.context,
                            result.getCryptoObject().getCipher());
                    Log.d("FlutterSecureStorage", "Biometric authentication succeeded");
                    callback.onSuccess(null);
                } catch (Throwable e) {
                    if (e instanceof VirtualMachineError) {
                        throw (VirtualMachineError) e;
                    }
                    storage.handleKeyFailure((CallInfo) this.secondary, callback, new Exception(e),
                            "Biometric key decrypt failed after successful authentication");
                }
                return;
            }
            default: {
                // Dispatches a plugin method call by name, replying through the pending call's
                // result. "read", "write" and "readAll" continue asynchronously through
                // requestCipher, the rest reply at once, and an unknown name replies
                // notImplemented.
                SecureStorage storage = (SecureStorage) this.primary;
                PendingCall pending = (PendingCall) this.tertiary;
                CallResult result = pending.result;
                try {
                    NamedValue call = pending.call;
                    switch ((String) call.name) {
                        case "isDeviceSecure":
                            result.success(storage.isDeviceSecure());
                            return;
                        case "isBiometricAvailable": {
                            boolean available = false;
                            // On API level 30 and above availability also requires the biometric
                            // manager to report success (0) for the chosen authenticator set;
                            // older levels only check that the device is secure.
                            if (Build.VERSION.SDK_INT >= 30) {
                                BiometricManager manager = storage.context.getSystemService(BiometricManager.class);
                                // 15: strong biometrics only; 32783: strong biometrics or device credential
                                if (manager != null
                                        && (manager.canAuthenticate(storage.options.biometricOnly ? 15 : 32783) == 0
                                                && storage.isDeviceSecure())) {
                                    available = true;
                                }
                            } else {
                                available = storage.isDeviceSecure();
                            }
                            result.success(available);
                            return;
                        }
                        case "delete": {
                            // Replies success whether or not the key existed, since removing a
                            // missing key is not an error.
                            String key = Keys.fromCall(storage, call);
                            SharedPreferences.Editor editor = storage.preferences.edit();
                            editor.remove(key);
                            editor.apply();
                            result.success(null);
                            return;
                        }
                        case "deleteAll":
                            storage.deleteAll();
                            result.success(null);
                            return;
                        case "read": {
                            String key = Keys.fromCall(storage, call);
                            // An absent key replies null immediately, so no cipher is requested
                            // for a value that does not exist.
                            if (storage.preferences.contains(key)) {
                                ReplyCallback callback = new ReplyCallback(this, 1);
                                storage.requestCipher(new FileSystem(storage, callback, key, 16, false), false);
                                return;
                            }
                            result.success(null);
                            return;
                        }
                        case "write": {
                            String key = Keys.fromCall(storage, call);
                            // A missing "value" argument is rejected with error code "null"
                            // instead of storing anything.
                            String value = (String) ((Map) call.value).get("value");
                            if (value != null) {
                                ReplyCallback callback = new ReplyCallback(this, 0);
                                storage.requestCipher(new StorageTask(storage, key, value, callback, 6), false);
                                return;
                            }
                            result.error("null", null, null);
                            return;
                        }
                        case "containsKey": {
                            String key = Keys.fromCall(storage, call);
                            result.success(storage.preferences.contains(key));
                            return;
                        }
                        case "readAll": {
                            ReplyCallback callback = new ReplyCallback(this, 2);
                            storage.requestCipher(new CallbackBridge(storage, callback, 23, false), false);
                            return;
                        }
                        default:
                            break;
                    }
                    result.notImplemented();
                } catch (Throwable e) {
                    if (e instanceof VirtualMachineError) {
                        throw (VirtualMachineError) e;
                    }
                    // With resetOnError set, any failure wipes all stored data and reports "Data
                    // has been reset" as success; only a failure of the wipe itself goes to the
                    // pending call as an error.
                    if (((StorageConfig) this.secondary).resetOnError) {
                        try {
                            storage.deleteAll();
                            result.success("Data has been reset");
                        } catch (Throwable resetError) {
                            pending.fail(resetError);
                        }
                    } else {
                        pending.fail(e);
                    }
                }
                return;
            }
        }
    }

    @Override
    public Object apply(Object input) {
        switch (this.kind) {
            case 27: {
                // Kind 27 turns each query row into a persisted event for the given target,
                // appending to the supplied list. Columns used: 0 id, 1 transport name, 2 event
                // time, 3 uptime, 4 encoding, 5 inline payload, 6 code, 7 inline flag.
                EventStore eventStore = (EventStore) this.primary;
                ArrayList events = (ArrayList) this.secondary;
                TransportTarget target = (TransportTarget) this.tertiary;
                Cursor cursor = (Cursor) input;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    EventBuilder builder = new EventBuilder();
                    builder.metadata = new HashMap<>();
                    String transportName = cursor.getString(1);
                    // If Nulls.fail returns, the loop stops and rows already read stay in the
                    // list.
                    if (transportName == null) {
                        Nulls.fail("Null transportName");
                        break;
                    }
                    builder.transportName = transportName;
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name in the row falls back to the store's default
                        // encoding, in both the inline and the chunked branch.
                        PayloadEncoding encoding =
                                encodingName == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.payload = new EncodedData(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        PayloadEncoding encoding =
                                encodingName == null ? EventStore.DEFAULT_ENCODING : new PayloadEncoding(encodingName);
                        // Large payloads are stored in ordered chunks.
                        Cursor chunks = eventStore.getDb()
                                .query("event_payloads", new String[] {"bytes"}, "event_id = ?",
                                        new String[] {String.valueOf(id)}, null, null, "sequence_num");
                        // Chunks are joined in two passes: first sum the lengths, then copy each
                        // at its running offset. E.g. chunks of 3, 3 and 2 bytes give an 8-byte
                        // array filled at offsets 0, 3 and 6.
                        byte[] bytes;
                        try {
                            ArrayList parts = new ArrayList<>();
                            int total = 0;
                            while (chunks.moveToNext()) {
                                byte[] blob = chunks.getBlob(0);
                                parts.add(blob);
                                total += blob.length;
                            }
                            bytes = new byte[total];
                            int offset = 0;
                            for (int index = 0; index < parts.size(); index++) {
                                byte[] part = (byte[]) parts.get(index);
                                System.arraycopy(part, 0, bytes, offset, part.length);
                                offset += part.length;
                            }
                        } finally {
                            chunks.close();
                        }
                        builder.payload = new EncodedData(encoding, bytes);
                    }
                    // The code column may be null; the builder's code is then left unset.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    EventRecord event = builder.build();
                    events.add(new PersistedRecord(id, target, event));
                }
                return null;
            }
            default: {
                // Default apply inserts one event inside the caller's transaction and returns its
                // row id, or -1 when the database is already at its size limit.
                EventStore eventStore = (EventStore) this.primary;
                TransportTarget target = (TransportTarget) this.secondary;
                EventRecord event = (EventRecord) this.tertiary;
                EncodedData payload = event.payload;
                SQLiteDatabase database = (SQLiteDatabase) input;
                Integer zero = 0;
                // Database size is page_size × page_count; e.g. 4096-byte pages × 250 pages =
                // 1,024,000 bytes, compared with maxStorageBytes.
                long pageCount = eventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long databaseSize =
                        eventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                StoreConfig config = eventStore.config;
                if (databaseSize >= config.maxStorageBytes) {
                    // The store is full; the event is not persisted.
                    return -1L;
                }
                // Reuses the stored context row for this target; otherwise inserts one with
                // next_request_ms 0, which scheduleJob later reads as its backend timestamp.
                Long existingContextId = EventStore.findContextId(database, target);
                long contextId;
                if (existingContextId != null) {
                    contextId = existingContextId;
                } else {
                    ContentValues values = new ContentValues();
                    values.put("backend_name", target.backendName);
                    values.put("priority", Integer.valueOf(PriorityCodes.toValue(target.priority)));
                    values.put("next_request_ms", zero);
                    byte[] extras = target.extras;
                    if (extras != null) {
                        values.put("extras", Base64.encodeToString(extras, 0));
                    }
                    contextId = database.insert("transport_contexts", null, values);
                }
                int maxBlobBytes = config.maxBlobBytes;
                byte[] bytes = payload.bytes;
                // Payloads up to maxBlobBytes are stored inline; larger ones leave the payload
                // column empty and go to event_payloads. E.g. with a 10-byte limit, 25 bytes
                // become ceil(2.5) = 3 chunks covering 0–10, 10–20 and 20–25 with sequence numbers
                // 1, 2, 3, the order the kind 27 reader joins them in.
                boolean inline = bytes.length <= maxBlobBytes;
                ContentValues values = new ContentValues();
                values.put("context_id", Long.valueOf(contextId));
                values.put("transport_name", event.transportName);
                values.put("timestamp_ms", Long.valueOf(event.eventMillis));
                values.put("uptime_ms", Long.valueOf(event.uptimeMillis));
                values.put("payload_encoding", payload.encoding.name);
                values.put("code", event.code);
                values.put("num_attempts", zero);
                values.put("inline", Boolean.valueOf(inline));
                values.put("payload", inline ? bytes : new byte[0]);
                long eventId = database.insert("events", null, values);
                if (!inline) {
                    int chunkCount = (int) Math.ceil((double) bytes.length / maxBlobBytes);
                    for (int chunk = 1; chunk <= chunkCount; chunk++) {
                        byte[] part = Arrays.copyOfRange(bytes, (chunk - 1) * maxBlobBytes,
                                Math.min(chunk * maxBlobBytes, bytes.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", Long.valueOf(eventId));
                        chunkValues.put("sequence_num", Integer.valueOf(chunk));
                        chunkValues.put("bytes", part);
                        database.insert("event_payloads", null, chunkValues);
                    }
                }
                // Each metadata entry becomes its own row keyed by the new event id.
                for (Iterator iterator = Collections.unmodifiableMap(event.metadata).entrySet().iterator();
                        iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ContentValues metadataValues = new ContentValues();
                    metadataValues.put("event_id", Long.valueOf(eventId));
                    metadataValues.put("name", (String) entry.getKey());
                    metadataValues.put("value", (String) entry.getValue());
                    database.insert("event_metadata", null, metadataValues);
                }
                return eventId;
            }
        }
    }

    @Override
    public void onError(Exception exc) {
        switch (this.kind) {
            case 15:
                Log.e(
                        "FlutterSecureStorage",
                        "Second biometric authentication failed for migration",
                        exc);
                ((MigrationSession) this.tertiary)
                        .callback.onError(
                                new Exception(
                                        "Migration cancelled: Second biometric authentication failed",
                                        exc));
                break;
            case 16:
                ((ReplyCallback) this.primary).onError(exc);
                break;
            case 17:
                ((FileSystem) this.secondary).onError(exc);
                break;
            case 18:
                ((FileSystem) this.secondary).onError(exc);
                break;
            case 19:
                Log.e(
                        "FlutterSecureStorage",
                        "Authentication failed while relocating biometric app key (new location)",
                        exc);
                ((FileSystem) ((StorageTask) this.tertiary).callback).onError(exc);
                break;
            case 20:
                ((ResultCallback) this.primary).onError(exc);
                break;
            default:
                ((PendingCall) this.tertiary).fail(exc);
                break;
        }
    }

    @Override
    public void onMessage(ByteBuffer byteBuffer, Reply reply) {
        // Event-channel protocol: "listen" installs a new sink and calls onListen, "cancel" clears
        // the sink and calls onCancel, and any other method gets a null reply.
        AtomicReference activeSink = (AtomicReference) this.secondary;
        EventStreamHandler handler = (EventStreamHandler) this.primary;
        BridgeChannel channel = (BridgeChannel) this.tertiary;
        String channelName = channel.name;
        String method = (String) channel.codec.decodeCall(byteBuffer).name;
        if (method.equals("listen")) {
            ChannelSink sink = new ChannelSink(this);
            // getAndSet installs the new sink and returns the old one in one step; a previous sink
            // means a stream was live, so the handler is cancelled before the new listen, and a
            // failure there is only logged.
            if (((ChannelSink) activeSink.getAndSet(sink)) != null) {
                try {
                    handler.onCancel();
                } catch (RuntimeException e) {
                    Log.e("EventChannel#" + channelName, "Failed to close existing event stream", e);
                }
            }
            try {
                handler.onListen(sink);
                reply.reply(channel.codec.encodeSuccess(null));
            } catch (RuntimeException e) {
                // After a failed listen the sink is cleared, so a later "cancel" reports that no
                // stream is active.
                activeSink.set(null);
                Log.e("EventChannel#" + channelName, "Failed to open event stream", e);
                reply.reply(channel.codec.encodeError("error", e.getMessage(), null));
            }
            return;
        }
        if (method.equals("cancel")) {
            // Cancelling with no active sink replies an error and does not call the handler.
            if (((ChannelSink) activeSink.getAndSet(null)) == null) {
                reply.reply(channel.codec.encodeError("error", "No active stream to cancel", null));
                return;
            }
            try {
                handler.onCancel();
                reply.reply(channel.codec.encodeSuccess(null));
            } catch (RuntimeException e) {
                Log.e("EventChannel#" + channelName, "Failed to close event stream", e);
                reply.reply(channel.codec.encodeError("error", e.getMessage(), null));
            }
            return;
        }
        reply.reply(null);
    }

    @Override
    public EncoderRegistry registerEncoder(Class cls, ValueEncoder encoder) {
        ((HashMap) this.primary).put(cls, encoder);
        ((HashMap) this.secondary).remove(cls);
        return this;
    }

    public void sendMessage(Serializable serializable, ReplyHandler replyHandler) {
        // Encodes the message with this channel's encoder and sends it under the channel name;
        // without a reply handler, null is passed so no reply adapter is created.
        String channelName = (String) this.secondary;
        MessageEncoder encoder = (MessageEncoder) this.tertiary;
        ((Messenger) this.primary)
                .send(
                        channelName,
                        encoder.encode(serializable),
                        replyHandler == null ? null : new ReplyAdapter(0, this, replyHandler));
    }

    @Override
    public Object storeEvent() {
        // Stores an event for a target and schedules its upload: the kind 28 insert runs inside
        // the store's transaction, then attempt 1 is scheduled without forcing. The returned id is
        // only checked for null, so the -1 of a full store still leads to scheduling.
        UploadScheduler scheduler = (UploadScheduler) this.primary;
        TransportTarget target = (TransportTarget) this.secondary;
        EventRecord event = (EventRecord) this.tertiary;
        EventStore eventStore = scheduler.eventStore;
        Objects.requireNonNull(eventStore);
        EventPriority priority = target.priority;
        String transportName = event.transportName;
        String backendName = target.backendName;
        Log.d(
                "TransportRuntime." + "SQLiteEventStore",
                "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName);
        Long eventId = (Long) eventStore.inTransaction(
                new FileSystem(eventStore, target, event, 28));
        Objects.requireNonNull(eventId);
        scheduler.workScheduler.scheduleJob(target, 1, false);
        return null;
    }

    @Override
    public PendingResult applyZoom(float zoom, RequestParams params) {
        Objects.requireNonNull(params);
        Rect rect = (Rect) this.tertiary;
        if (Math.abs(zoom) < Math.ulp(Math.abs(zoom)) * 2.0d) {
            if (CameraLog.isWarnEnabled()) {
                Log.w("CXCP", "ZoomCompat: Invalid zoom ratio of 0.0f passed in, defaulting to 1.0f");
            }
            zoom = 1.0f;
        }
        float width = rect.width() / zoom;
        float height = rect.height() / zoom;
        float left = (rect.width() - width) / 2.0f;
        float top = (rect.height() - height) / 2.0f;
        // The region is kept so getCropRect returns it, and it is computed from the array's width
        // and height only.
        this.secondary =
                new Rect((int) left, (int) top, (int) (left + width), (int) (top + height));
        return RequestParams.update(params, Collections.singletonMap(CaptureRequest.SCALER_CROP_REGION, (Rect) this.secondary));
    }

    @Override
    public PendingResult buildCropRequest(RequestParams params) {
        Objects.requireNonNull(params);
        // Removes the crop-region entry from the request parameters with the DEFAULT update
        // policy.
        return params.remove(
                SingleSets.of(CaptureRequest.SCALER_CROP_REGION), UpdatePolicy.DEFAULT);
    }

    public TransportTarget buildEvent() {
        // Collects the names of missing required fields; e.g. with both null the text becomes "
        // backendName priority". Extras are optional and may stay null.
        String missing = (String) this.primary == null ? " backendName" : "";
        if (((EventPriority) this.tertiary) == null) {
            missing = missing.concat(" priority");
        }
        if (missing.isEmpty()) {
            return new TransportTarget((String) this.primary, (byte[]) this.secondary, (EventPriority) this.tertiary);
        }
        // Reports the missing fields through Errors.invalid; null is returned if that call
        // returns.
        Errors.invalid("Missing required properties:".concat(missing));
        return null;
    }

    @Override
    public Object attachCompleter(FutureCompleter completer) {
        // When the completer has a future, the task runnable is attached to it on a direct
        // executor, so it runs on whichever thread completes the future.
        TaskRunnable runnable = new TaskRunnable(2, this);
        DirectExecutor executor = DirectExecutors.direct();
        FutureHandle future = completer.future;
        if (future != null) {
            future.addListener(
                    runnable,
                    executor);
        }
        ((ScheduledTask) this.tertiary).completerRef.set(completer);
        // The completer is stored in the scheduled task, and the returned text describes the
        // completer using the callable.
        return "HandlerScheduledFuture-" + ((Callable) this.secondary).toString();
    }

    public ParcelFileDescriptor.AutoCloseInputStream openInputStream(File file) throws IOException {
        file.getClass();
        // The limit from checkFileLimit bounds how much the open may read, and the check object
        // re-validates the same file and limit.
        long limit = checkFileLimit(file);
        return new ParcelFileDescriptor.AutoCloseInputStream(
                SafeFiles.openRead(
                        file,
                        limit,
                        null,
                        new FileCheck(this, file, limit, 0)));
    }

    /**
     * Reads a diagnostic file and then deletes it, but only if it is still the same file. The
     * stage gets the stream and returns whether the content was as expected; false aborts without
     * deleting.
     */
    public void readSafely(File file, UnaryFunction stage) throws ErrnoException, IOException {
        file.getClass();
        long limit = checkFileLimit(file);
        ParcelFileDescriptor descriptor =
                SafeFiles.openRead(
                        file,
                        limit,
                        null,
                        new FileCheck(this, file, limit, 1));
        ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream =
                new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
        try {
            // The stat taken right after opening is the reference that the path and descriptor are
            // later compared with.
            StructStat opened = Os.fstat(descriptor.getFileDescriptor());
            if (!((Boolean) stage.invoke(autoCloseInputStream)).booleanValue()) {
                throw new IOException("Diagnostic cleanup content changed");
            }
            // Revalidates the path after reading, since the directory tree could change while the
            // stage ran.
            checkFileLimit(file);
            StructStat linked = Os.lstat(file.getPath());
            // Deletion requires all of these: the descriptor's /proc path resolves to the same
            // file, the path and descriptor both name one regular file with a single link, and
            // device, inode and size all match the stat taken at open. A renamed, replaced,
            // hard-linked or resized file keeps the file in place and throws.
            StructStat current = Os.fstat(descriptor.getFileDescriptor());
            // Only delete when the path still names the very file that was read.
            if (!(Checks.areEqual(
                            new File("/proc/self/fd/" + descriptor.getFd()).getCanonicalFile(),
                            file)
                    && OsConstants.S_ISREG(linked.st_mode)
                    && OsConstants.S_ISREG(current.st_mode)
                    && linked.st_nlink == 1
                    && current.st_nlink == 1
                    && linked.st_dev == opened.st_dev
                    && linked.st_ino == opened.st_ino
                    && current.st_dev == opened.st_dev
                    && current.st_ino == opened.st_ino
                    && linked.st_size == opened.st_size
                    && current.st_size == opened.st_size)) {
                throw new IOException("Diagnostic cleanup identity changed");
            }
            if (!file.delete()) {
                throw new IOException("Diagnostic cleanup unavailable");
            }
        } catch (Throwable th) {
            // Closes the stream while keeping the original error primary, then rethrows it.
            Closeables.closeFinally(autoCloseInputStream, th);
            throw th;
        }
        autoCloseInputStream.close();
    }

    /**
     * Schedules an upload job for a target. The job id is an Adler32 checksum of package name,
     * backend name, 4-byte priority value and extras, so the same target always maps to the same
     * id. The delay comes from the policy using the stored next-request time and the attempt
     * number, and the priority's flags set network, charging and idle constraints.
     */
    public void scheduleJob(TransportTarget target, int attempt, boolean force) {
        UploadPolicy policy = (UploadPolicy) this.secondary;
        Context context = (Context) this.tertiary;
        ComponentName componentName =
                new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler =
                (JobScheduler) context.getSystemService("jobscheduler");
        Adler32 adler32 = new Adler32();
        adler32.update(
                context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = target.backendName;
        adler32.update(backendName.getBytes(Charset.forName("UTF-8")));
        EventPriority priority = target.priority;
        adler32.update(ByteBuffer.allocate(4).putInt(PriorityCodes.toValue(priority)).array());
        byte[] extras = target.extras;
        if (extras != null) {
            adler32.update(extras);
        }
        // The 32-bit checksum is cast to int, so ids may be negative; only equality matters here.
        int jobId = (int) adler32.getValue();
        // Unless forced, a pending job with the same id and an attempt number at least as high
        // makes this call return without scheduling. E.g. a pending attempt 2 blocks a new attempt
        // 1, while a pending attempt 1 is replaced by attempt 2.
        if (!force) {
            Iterator<JobInfo> it = jobScheduler.getAllPendingJobs().iterator();
            while (it.hasNext()) {
                JobInfo jobInfo = it.next();
                // A job without the "attemptNumber" extra reads as 0, so any attempt of 1 or more
                // replaces it.
                int pendingAttempt = jobInfo.getExtras().getInt("attemptNumber");
                if (jobInfo.getId() == jobId) {
                    if (pendingAttempt >= attempt) {
                        TransportLogger.logDebug(
                                "JobInfoScheduler",
                                "Upload for context %s is already scheduled. Returning...",
                                target);
                        return;
                    }
                    break;
                }
            }
        }
        Cursor rawQuery =
                ((EventStore) this.primary)
                        .getDb()
                        .rawQuery(
                                "SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                                new String[] {backendName, String.valueOf(PriorityCodes.toValue(priority))});
        Long nextRequest;
        try {
            // With no stored context row, 0 is used as the backend's next-request time.
            nextRequest = rawQuery.moveToNext() ? rawQuery.getLong(0) : 0L;
        } finally {
            rawQuery.close();
        }
        long nextRequestMillis = nextRequest;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        builder.setMinimumLatency(policy.delayFor(priority, nextRequestMillis, attempt));
        Set flags = ((PriorityConfig) policy.configs.get(priority)).flags;
        if (flags.contains(UploadFlag.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        } else {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        }
        if (flags.contains(UploadFlag.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(UploadFlag.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        // The extras let the job service rebuild the target and attempt number; binary extras are
        // stored as Base64 because a persistable bundle holds no byte arrays.
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putInt("attemptNumber", attempt);
        persistableBundle.putString("backendName", backendName);
        persistableBundle.putInt("priority", PriorityCodes.toValue(priority));
        if (extras != null) {
            persistableBundle.putString("extras", Base64.encodeToString(extras, 0));
        }
        builder.setExtras(persistableBundle);
        Object[] logArgs = new Object[5];
        logArgs[0] = target;
        logArgs[1] = Integer.valueOf(jobId);
        logArgs[2] = Long.valueOf(policy.delayFor(priority, nextRequestMillis, attempt));
        logArgs[3] = nextRequest;
        logArgs[4] = Integer.valueOf(attempt);
        Log.d(
                "TransportRuntime." + "JobInfoScheduler",
                String.format(
                        "Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                        logArgs));
        // Scheduling with an id that is already pending replaces that job, which is how a higher
        // attempt supersedes a lower one.
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean runWithScope(RequestSpec spec) {
        CaptureRegistry registry = new CaptureRegistry();
        CaptureTracker tracker = new CaptureTracker();
        String cameraId = ((CameraInfoRecord) ((CameraMetadata) this.primary)).cameraId;
        CameraTag cameraTag = new CameraTag(cameraId);
        CameraSession session = (CameraSession) this.tertiary;
        TimingSource timing = new TimingSource();
        SessionScope scope = session.scope();
        ScopedRunner runner = new ScopedRunner(scope);
        CaptureHandle handle =
                new CaptureBuilder(registry, tracker, cameraTag, session, timing, runner,
                                (CameraMetadata) this.primary,
                                null,
                                null)
                        .build(
                                0,
                                spec,
                                true,
                                null,
                                null,
                                CaptureOptions.DEFAULT,
                                CaptureOptions.DEFAULT);
        SuspendTask task = new SuspendTask(this, handle, null, 6);
        return ((Boolean) Blocking.run(EmptyContext.INSTANCE, task)).booleanValue();
    }

    public void setHandler(MessageHandler handler) {
        ((Messenger) this.primary)
                .setHandler(
                        (String) this.secondary,
                        handler == null ? null : new CallbackBridge(this, handler, 6, false));
    }

    /**
     * Writes a new diagnostic file, bounded by its limit. O_EXCL makes creation fail if anything
     * already exists at the path, O_NOFOLLOW refuses a symlink, and mode 384 is octal 0600, owner
     * read and write only.
     */
    public void writeSafely(File file, UnaryFunction stage) throws ErrnoException, IOException {
        file.getClass();
        long limit = checkFileLimit(file);
        FileDescriptor open =
                Os.open(
                        file.getPath(),
                        OsConstants.O_WRONLY
                                | OsConstants.O_CREAT
                                | OsConstants.O_EXCL
                                | OsConstants.O_CLOEXEC
                                | OsConstants.O_NOFOLLOW
                                | OsConstants.O_NONBLOCK,
                        384);
        try {
            StructStat fstat = Os.fstat(open);
            // The new file must be a regular file with one link; anything else aborts before any
            // data is written.
            if (!OsConstants.S_ISREG(fstat.st_mode) || fstat.st_nlink != 1) {
                throw new IOException("Unsafe diagnostic output");
            }
            // The stream owns the duplicate descriptor, so closing the stream leaves the original
            // descriptor open for the final fstat and fsync.
            ParcelFileDescriptor dup = ParcelFileDescriptor.dup(open);
            try {
                if (!Checks.areEqual(new File("/proc/self/fd/" + dup.getFd()).getCanonicalFile(), file)) {
                    throw new IOException("Unsafe diagnostic output");
                }
                checkFileLimit(file);
                ParcelFileDescriptor.AutoCloseOutputStream
                        autoCloseOutputStream =
                                new ParcelFileDescriptor.AutoCloseOutputStream(dup);
                try {
                    // The path is re-checked before and after the stage writes, and the size is
                    // read from the open descriptor, so the limit applies to the bytes actually
                    // written.
                    stage.invoke(autoCloseOutputStream);
                    autoCloseOutputStream.flush();
                    checkFileLimit(file);
                    if (Os.fstat(open).st_size > limit) {
                        throw new IOException("Diagnostic output too large");
                    }
                    // fsync runs only after all checks pass, pushing the written data to storage
                    // before the descriptors are closed.
                    Os.fsync(open);
                } catch (Throwable th) {
                    Closeables.closeFinally(autoCloseOutputStream, th);
                    throw th;
                }
                autoCloseOutputStream.close();
            } catch (Exception e) {
                // On failure the duplicate is closed here, and the original descriptor is always
                // closed in the finally block below.
                dup.close();
                throw e;
            }
        } finally {
            Os.close(open);
        }
    }

    @Override
    public Object get() {
        // Provider that builds a kind 25 scheduler through the rotated constructor, so the context
        // lands in tertiary, the event store in primary and the upload policy in secondary, the
        // layout scheduleJob reads.
        return new FileSystem(
                (Context) ((LazyProvider) this.primary).get(),
                (EventStore) ((LazyProvider) this.secondary).get(),
                (UploadPolicy) ((ConstantProvider) this.tertiary).get(),
                25,
                false);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 23:
                // Kind 23 renders a fixed label with the identity hash in hexadecimal; every other
                // kind uses Object's default text.
                StringBuilder sb = new StringBuilder(128);
                sb.append("FragmentManager");
                sb.append("{");
                sb.append(Integer.toHexString(System.identityHashCode(this)));
                sb.append(" in ");
                sb.append("null");
                sb.append("}}");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // At call sites E is inferred as an unchecked type, so the cast is never checked and the
        // original checked exception propagates unchanged; the RuntimeException return type only
        // lets callers write "throw sneakyThrow(th)".
        throw (E) thrown;
    }
}
