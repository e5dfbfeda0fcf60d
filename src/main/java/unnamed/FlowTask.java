/*
 * Runs one of many small jobs, chosen by kind, with the job's arguments carried in three untyped
 * slots that run casts according to kind. The jobs cover delivering list results, launching or
 * exporting app updates, forwarding session payloads, reacting to a lost network, routing channel
 * messages, collecting NSD discovery results, applying config updates, loading an emoji font and
 * building video thumbnails. Two jobs hand their result back as a second FlowTask. The export in
 * kind 10 posts kind 11 to the main handler, and the thumbnail builder in kind 15 posts kind 16 to
 * the UI thread. So the slow work runs wherever the first task was started, and the delivery runs
 * on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Network;
import android.net.Uri;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

public final class FlowTask implements Runnable {
    /**
     * Selects the branch in run; the meaning and type of first, second and third depend entirely
     * on this value.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds a kind 9 task that applies a config update through the primary runner and reports the
     * outcome to the completer.
     */
    public FlowTask(PrimaryRunner runner, ConfigUpdate update, ResultCompleter completer) {
        this.kind = 9;
        Map map = Collections.EMPTY_MAP;
        this.first = runner;
        this.second = update;
        this.third = completer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ListRequest request = (ListRequest) this.second;
                Throwable error = (Throwable) this.first;
                List list = (List) this.third;
                // An error takes precedence: when one is present the list is not delivered at all.
                if (error != null) {
                    request.callback.onError(error);
                    return;
                } else {
                    request.callback.onList(list);
                    return;
                }
            case 1:
                AppUpdateInstaller coordinator = (AppUpdateInstaller) this.first;
                UpdateSession session = (UpdateSession) this.second;
                File file = (File) this.third;
                // The update session is abandoned as "cancelled" in any of these cases: the
                // installer was cancelled, a newer session replaced this one, the verification
                // state is closed or disabled, its active token differs from the session's, or the
                // activity is finishing or destroyed.
                if (coordinator.cancelled || session != coordinator.pendingSession || ((UpdateVerificationState) coordinator.state).closed || !((UpdateVerificationState) coordinator.state).enabled || ((UpdateVerificationState) coordinator.state).activeToken != session.token || coordinator.activity.isFinishing() || coordinator.activity.isDestroyed()) {
                    AppUpdateInstaller.finishSession(coordinator, session, null, "cancelled", 2);
                    return;
                }
                try {
                    // From API 26 the app needs permission to request package installs. Without
                    // it, the unknown-sources settings screen for this package is started with
                    // outcome "permissionRequired" instead of the installer.
                    if (Build.VERSION.SDK_INT >= 26 && !coordinator.activity.getPackageManager().canRequestPackageInstalls()) {
                        coordinator.verifyAndStart(session, new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + coordinator.activity.getPackageName())), "permissionRequired");
                        return;
                    }
                    Context context = coordinator.activity;
                    // The APK is exposed as a content URI under the authority "<package>.updates",
                    // and the read grant flag lets the installer open it.
                    Uri apkUri = FileUris.uriForFile(context, context.getPackageName() + ".updates", file);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    coordinator.verifyAndStart(session, intent, "launched");
                    return;
                } catch (Exception unused) {
                    AppUpdateInstaller.finishSession(coordinator, session, null, "unavailable", 2);
                    return;
                }
            case 2:
                Dispatcher dispatcher = (Dispatcher) this.first;
                SessionHandle handle = (SessionHandle) this.second;
                UpdatePayload updatePayload = (UpdatePayload) this.third;
                // Kinds 2 and 3 forward an update or an outcome payload to the dispatcher, keyed
                // by the session handle.
                dispatcher.deliverUpdate(Keys.keyOf(handle), updatePayload);
                return;
            case 3:
                Dispatcher dispatcher2 = (Dispatcher) this.first;
                SessionHandle handle2 = (SessionHandle) this.second;
                OutcomePayload outcomePayload = (OutcomePayload) this.third;
                dispatcher2.deliverOutcome(Keys.keyOf(handle2), outcomePayload);
                return;
            case 4:
                NetworkMonitor monitor = (NetworkMonitor) this.first;
                Network network = (Network) this.second;
                NetworkWatch watch = (NetworkWatch) this.third;
                // A lost-network callback for a network or watch the monitor no longer tracks is
                // stale and is ignored.
                if ((!Equality.areEqual(monitor.network, network)) || monitor.watch != watch) {
                    return;
                }
                // Monitor state is reset before listeners are told, and the "lost" event is only
                // emitted if a sink is attached.
                monitor.reset();
                EventEmitter output = monitor.sink;
                if (output != null) {
                    output.emit(Collections.singletonMap("type", "lost"));
                    return;
                }
                return;
            case 5:
                RegisteredChannel found = null;
                try {
                    // The message goes to the first registered channel whose name equals the third
                    // slot. An IllegalArgumentException during the lookup or delivery drops the
                    // message.
                    Iterator it = ((ArrayList) this.first).iterator();
                    while (it.hasNext()) {
                        RegisteredChannel candidate = (RegisteredChannel) it.next();
                        if (ObjectChecks.areEqual(candidate.getName(), (String) this.third)) {
                            found = candidate;
                            break;
                        }
                    }
                    if (found == null) {
                        return;
                    }
                    ChannelHandler channelHandler = found.getHandler();
                    if (channelHandler != null) {
                        channelHandler.onMessage((ChannelMessage) this.second);
                        return;
                    }
                    return;
                } catch (IllegalArgumentException unused2) {
                    return;
                }
            case 6:
                DiscoverySearch discovery = (DiscoverySearch) this.first;
                ResolveListener listener = (ResolveListener) this.second;
                NsdServiceInfo nsdServiceInfo = (NsdServiceInfo) this.third;
                ResolveListener pending = discovery.pendingResolve;
                EndpointCollector collector = discovery.collector;
                // A resolve result is accepted only from the listener still recorded as pending.
                // Clearing it lets resolveNext start the next resolution.
                if (pending == listener) {
                    discovery.pendingResolve = null;
                    // If discovery is no longer active, the collector is finished and the resolved
                    // service is discarded.
                    if (!discovery.isActive()) {
                        collector.finish();
                        return;
                    }
                    // The "api" TXT attribute is decoded with Encodings.charset. When the
                    // attribute is absent it stays null and no address of this service qualifies.
                    byte[] bArr = nsdServiceInfo.getAttributes().get("api");
                    String str = bArr != null ? new String(bArr, Encodings.charset) : null;
                    List hostAddresses;
                    // From API 34 a service can report several host addresses. Earlier versions
                    // give at most one, and an empty list when there is no host.
                    if (Build.VERSION.SDK_INT >= 34) {
                        hostAddresses = nsdServiceInfo.getHostAddresses();
                    } else {
                        InetAddress host = nsdServiceInfo.getHost();
                        if (host != null) {
                            hostAddresses = Lists.singleton(host);
                        } else {
                            hostAddresses = EmptyItems.INSTANCE;
                        }
                    }
                    Iterator it2 = hostAddresses.iterator();
                    while (it2.hasNext()) {
                        InetAddress inetAddress = (InetAddress) it2.next();
                        int port = nsdServiceInfo.getPort();
                        LinkedHashMap endpoints = collector.endpoints;
                        // An address is kept only if the collector is not done and holds fewer
                        // than 8 endpoints, the address is IPv4, the port is 18443 and the api
                        // value is exactly "1".
                        if (!collector.done && endpoints.size() < 8 && (inetAddress instanceof Inet4Address) && port == 18443 && Equality.areEqual(str, "1")) {
                            byte[] address = ((Inet4Address) inetAddress).getAddress();
                            ArrayList octets = new ArrayList(address.length);
                            // Masking with 255 turns Java's signed bytes into 0 to 255. For
                            // example, the byte -64 becomes 192.
                            for (byte octet : address) {
                                octets.add(Integer.valueOf(octet & 255));
                            }
                            // Only private-range IPv4 addresses are kept.
                            boolean isPrivate = false;
                            if (((Number) octets.get(0)).intValue() == 10 || (((Number) octets.get(0)).intValue() == 192 && ((Number) octets.get(1)).intValue() == 168)) {
                                isPrivate = true;
                            } else if (((Number) octets.get(0)).intValue() == 172) {
                                int intValue = ((Number) octets.get(1)).intValue();
                                if (16 <= intValue && intValue < 32) {
                                    isPrivate = true;
                                }
                            }
                            if (isPrivate) {
                                String hostAddress = inetAddress.getHostAddress();
                                if (hostAddress != null) {
                                    // Endpoints are keyed by host address, so a second report of
                                    // the same address overwrites the first instead of adding an
                                    // entry.
                                    endpoints.put(hostAddress, new DiscoveredService(hostAddress, port));
                                }
                            }
                        }
                    }
                    // Reaching 8 endpoints ends the search. Otherwise the next queued service is
                    // resolved.
                    if (collector.endpoints.size() >= 8) {
                        collector.finish();
                        return;
                    } else {
                        discovery.resolveNext();
                        return;
                    }
                }
                return;
            case 7:
                DiscoverySearch discovery2 = (DiscoverySearch) this.first;
                NsdServiceInfo nsdServiceInfo2 = (NsdServiceInfo) this.second;
                Set seenNames = discovery2.seenNames;
                // Kind 7 handles a newly found service. Once discovery is inactive, the collector
                // is finished instead.
                if (!discovery2.isActive()) {
                    discovery2.collector.finish();
                    return;
                }
                String serviceType = nsdServiceInfo2.getServiceType();
                // Service types are compared after trailing dots are trimmed from both, so
                // "_svc._tcp." and "_svc._tcp" count as the same type.
                if (TextMatch.sameText(TextTrim.trimEnd(serviceType, '.'), TextTrim.trimEnd(((NsdDiscoveryListener) this.third).serviceType, '.'))) {
                    String serviceName = nsdServiceInfo2.getServiceName();
                    // At most 8 distinct service names are queued. A repeated name fails the set
                    // add and is not resolved again.
                    if (seenNames.size() < 8) {
                        if (seenNames.add(serviceName)) {
                            discovery2.queue.add(nsdServiceInfo2);
                            discovery2.resolveNext();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 8:
                PrimaryRunner primary = (PrimaryRunner) this.first;
                Runnable runnable = (Runnable) this.second;
                Runnable runnable2 = (Runnable) this.third;
                // Kinds 8 and 13 run the second slot's runnable when the runner is active, and the
                // third slot's runnable otherwise.
                if (primary.active) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }
            case 9:
                PrimaryRunner primary2 = (PrimaryRunner) this.first;
                ConfigUpdate configUpdate = (ConfigUpdate) this.second;
                Map emptyMap = Collections.EMPTY_MAP;
                ResultCompleter completer = (ResultCompleter) this.third;
                try {
                    // The completer receives null on success or the RuntimeException on failure.
                    // Other throwables are not caught here.
                    primary2.target.apply(configUpdate);
                    completer.complete(null);
                    return;
                } catch (RuntimeException e) {
                    completer.fail(e);
                    return;
                }
            case 10:
                AppUpdateInstaller coordinator2 = (AppUpdateInstaller) this.first;
                PendingSession export = (PendingSession) this.second;
                Uri uri = (Uri) this.third;
                ValueRef box = new ValueRef();
                // The result starts as "failed" and becomes "saved" only after the whole file has
                // been copied and both streams closed.
                box.value = "failed";
                try {
                    try {
                        // A cancellation seen before the copy starts is thrown as an interruption,
                        // which the catch below turns into "failed".
                        if (coordinator2.cancelled) {
                            throw new InterruptedIOException();
                        }
                        File source = export.file;
                        if (source == null) {
                            // A missing export file or a null output stream from the resolver is
                            // raised as an IOException, so it also ends as "failed".
                            throw new IOException("Diagnostic export is unavailable");
                        }
                        FileInputStream fileInputStream = new FileInputStream(source);
                        try {
                            OutputStream openOutputStream = coordinator2.activity.getContentResolver().openOutputStream(uri);
                            if (openOutputStream == null) {
                                throw new IOException("Diagnostic destination is unavailable");
                            }
                            try {
                                byte[] buffer = new byte[8192];
                                while (true) {
                                    // Cancellation and thread interruption are checked before each
                                    // read of up to 8192 bytes. A read of 0 writes nothing, and -1
                                    // ends the loop.
                                    if (!coordinator2.cancelled && !Thread.currentThread().isInterrupted()) {
                                        int read = fileInputStream.read(buffer);
                                        if (read < 0) {
                                            break;
                                        } else if (read > 0) {
                                            openOutputStream.write(buffer, 0, read);
                                        }
                                    } else {
                                        throw new InterruptedIOException();
                                    }
                                }
                                openOutputStream.flush();
                            } catch (Throwable th2) {
                                try {
                                    throw th2;
                                } catch (Throwable th3) {
                                    Closer.closeFinally(openOutputStream, th2);
                                    throw th3;
                                }
                            }
                            openOutputStream.close();
                        } catch (Throwable th4) {
                            try {
                                throw th4;
                            } catch (Throwable th5) {
                                Closer.closeFinally(fileInputStream, th4);
                                throw th5;
                            }
                        }
                        fileInputStream.close();
                        box.value = "saved";
                    } catch (Exception unused3) {
                    }
                } finally {
                    // Whatever the outcome, the temporary export file is deleted and the reference
                    // cleared, so the same file is never copied twice. Delete errors are ignored.
                    File leftover = export.file;
                    if (leftover != null) {
                        coordinator2.getClass();
                        try {
                            leftover.delete();
                        } catch (Exception unused4) {
                        }
                    }
                    export.file = null;
                }
                // The outcome string is delivered on the main handler as kind 11.
                coordinator2.mainHandler.post(new FlowTask(coordinator2, export, box, 11));
                return;
            case 11:
                ((AppUpdateInstaller) this.first).onInstallFailed((PendingSession) this.second, (String) ((ValueRef) this.third).value);
                return;
            case 12:
                // Kind 12 is the same as kind 9, but applies the update through the secondary
                // runner.
                SecondaryRunner secondary = (SecondaryRunner) this.first;
                ConfigUpdate configUpdate2 = (ConfigUpdate) this.second;
                Map emptyMap2 = Collections.EMPTY_MAP;
                ResultCompleter completer2 = (ResultCompleter) this.third;
                try {
                    secondary.target.apply(configUpdate2);
                    completer2.complete(null);
                    return;
                } catch (RuntimeException e2) {
                    completer2.fail(e2);
                    return;
                }
            case 13:
                SecondaryRunner secondary2 = (SecondaryRunner) this.first;
                Runnable runnable3 = (Runnable) this.second;
                Runnable runnable4 = (Runnable) this.third;
                if (secondary2.active) {
                    runnable3.run();
                    return;
                } else {
                    runnable4.run();
                    return;
                }
            case 14:
                EmojiSetup emojiSetup = (EmojiSetup) this.first;
                LoadCallback loadCallback = (LoadCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    // If no font provider is available, this throws, and the catch below reports
                    // it.
                    FontConfig fontConfig = FontProviders.create(emojiSetup.context);
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontLoader fontLoader = fontConfig.loader;
                    // The executor is set under the loader's lock before loading starts, so the
                    // load can use it.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = threadPoolExecutor;
                    }
                    fontConfig.loader.load(new LoaderCallback(loadCallback, threadPoolExecutor));
                    return;
                } catch (Throwable th6) {
                    // On any failure the callback receives the throwable and the executor is shut
                    // down. On success the executor is passed on to the LoaderCallback.
                    loadCallback.onFailed(th6);
                    threadPoolExecutor.shutdown();
                    return;
                }
            case 15:
                ArchiveChannel thumbnailLoader = (ArchiveChannel) this.first;
                String location = (String) this.second;
                CallResult thumbnailCallback = (CallResult) this.third;
                Activity activity = thumbnailLoader.activity;
                byte[] thumbnail = null;
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                Bitmap frame = null;
                Bitmap scaled = null;
                try {
                    // Only files inside the app's own directories or loopback HTTP URLs are read.
                    boolean hasSource = false;
                    if (location != null) {
                        Uri parse = Uri.parse(location);
                        String scheme = parse.getScheme();
                        if (scheme != null) {
                            // Each hash test is paired with an equals check, so only the exact
                            // scheme strings "file" and "http" are handled. Any other scheme
                            // leaves hasSource false.
                            int hashCode = scheme.hashCode();
                            if (hashCode == 3143036) {
                                if (scheme.equals("file")) {
                                    String path = parse.getPath();
                                    if (path != null) {
                                        // The canonical path resolves ".." and symbolic links
                                        // before the prefix test. Appending the separator to each
                                        // root means "/x/files2/a" does not match the root
                                        // "/x/files", and the root directory itself is rejected.
                                        File canonicalFile = new File(path).getCanonicalFile();
                                        List roots = Lists.fromArray(new File[]{activity.getFilesDir(), activity.getCacheDir()});
                                        if (!roots.isEmpty()) {
                                            Iterator it3 = roots.iterator();
                                            while (it3.hasNext()) {
                                                String path2 = canonicalFile.getPath();
                                                if (TextMatch.startsWith(path2, ((File) it3.next()).getCanonicalPath() + File.separator, false)) {
                                                    mediaMetadataRetriever.setDataSource(canonicalFile.getPath());
                                                    hasSource = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (hashCode == 3213448 && scheme.equals("http")) {
                                if (Equality.areEqual(parse.getHost(), "127.0.0.1") && parse.getPort() > 0 && parse.getUserInfo() == null && parse.getQuery() == null) {
                                    mediaMetadataRetriever.setDataSource(parse.toString(), EmptyHeaders.INSTANCE);
                                    hasSource = true;
                                }
                            }
                        }
                    }
                    if (hasSource) {
                        // From API 27 FrameGrabber supplies the frame. Earlier versions take the
                        // frame at time 0 directly from the retriever.
                        if (Build.VERSION.SDK_INT >= 27) {
                            frame = FrameGrabber.firstFrame(mediaMetadataRetriever);
                        } else {
                            frame = mediaMetadataRetriever.getFrameAtTime(0L, 2);
                        }
                        if (frame != null) {
                            // The longest side is scaled down to at most 640 pixels and never
                            // enlarged. For example, 1920x1080 gives a factor of 1/3 and 640x360,
                            // while 320x240 keeps a factor of 1.
                            double min = Math.min(1.0d, 640.0d / Math.max(frame.getWidth(), frame.getHeight()));
                            int width = (int) (frame.getWidth() * min);
                            if (width < 1) {
                                width = 1;
                            }
                            int height = (int) (frame.getHeight() * min);
                            // Each dimension is clamped to at least 1. For example, a 4000x2 frame
                            // would otherwise scale to 640x0.
                            scaled = Bitmap.createScaledBitmap(frame, width, height >= 1 ? height : 1, true);
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            try {
                                // The thumbnail is encoded as JPEG at quality 80.
                                scaled.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
                                thumbnail = byteArrayOutputStream.toByteArray();
                            } catch (Throwable th7) {
                                try {
                                    throw th7;
                                } catch (Throwable th8) {
                                    Closer.closeFinally(byteArrayOutputStream, th7);
                                    throw th8;
                                }
                            }
                            // Encoded thumbnails over 2 MiB (2097152 bytes) are dropped, and the
                            // caller receives null.
                            if (thumbnail.length > 2097152) {
                                thumbnail = null;
                            }
                            byteArrayOutputStream.close();
                        }
                    }
                } catch (Exception unused6) {
                    // Any failure while reading, scaling or encoding yields a null thumbnail
                    // instead of an error.
                    thumbnail = null;
                } finally {
                    // createScaledBitmap can return the source bitmap itself when the size is
                    // unchanged. The identity check keeps that single bitmap from being recycled
                    // twice.
                    if (scaled != frame && scaled != null) {
                        scaled.recycle();
                    }
                    if (frame != null) {
                        frame.recycle();
                    }
                    try {
                        mediaMetadataRetriever.release();
                    } catch (Exception unused8) {
                    }
                }
                // The result, which may be null, is handed to the UI thread as kind 16.
                activity.runOnUiThread(new FlowTask(thumbnailLoader, thumbnailCallback, thumbnail, 16));
                return;
            case 16:
                ArchiveChannel thumbnailLoader2 = (ArchiveChannel) this.first;
                CallResult thumbnailCallback2 = (CallResult) this.second;
                byte[] bytes = (byte[]) this.third;
                // Once the loader is disposed, the result is dropped and the callback is never
                // answered.
                if (!thumbnailLoader2.disposed) {
                    thumbnailCallback2.success(bytes);
                    return;
                }
                return;
            default:
                // Any kind not listed above runs the entry processor on the target and the map
                // entry.
                EntryProcessor entryProcessor = (EntryProcessor) this.first;
                EntryTarget entryTarget = (EntryTarget) this.second;
                Map.Entry entry = (Map.Entry) this.third;
                entryProcessor.process(entryTarget, entry);
                return;
        }
    }

    /**
     * Builds the dispatcher-forwarding tasks, such as kinds 2 and 3, with the kind chosen by the
     * caller.
     */
    public FlowTask(Dispatcher dispatcher, Keys keys, SessionHandle handle, Object payload, int kind) {
        this.kind = kind;
        this.first = dispatcher;
        this.second = handle;
        this.third = payload;
    }

    public FlowTask(SecondaryRunner runner, ConfigUpdate update, ResultCompleter completer) {
        this.kind = 12;
        Map map = Collections.EMPTY_MAP;
        this.first = runner;
        this.second = update;
        this.third = completer;
    }

    /**
     * General constructor: the caller picks the kind and must supply slot values of the types that
     * kind's branch casts to.
     */
    public FlowTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
