/*
 * Robolectric tests that drive the transfer channel as the Dart side would, then check the reply,
 * the service, its locks, its notification and the registry's phase. Each test starts from a fresh
 * application that holds the notification permission, a resumed MainActivity and a cleared
 * TransferDownloadService.instance. call sends one method and then runs the main looper.
 * runService plays the system's part of starting the service the app asked for, so a start stays
 * unanswered until runService is called.
 */
package ru.meldavia.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import io.flutter.embedding.engine.DartHost;
import java.time.Duration;
import java.util.*;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.ExecutionPhase;
import unnamed.TransferRegistry;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private static final String CHANNEL = "ru.bodycam.hub/transfer_execution";
    private Application app;
    private ActivityController<MainActivity> activity;
    private DartHost dart;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        dart = DartHost.current();
        // The field is static and outlives a test, so a service left from an earlier test would
        // still be seen.
        TransferDownloadService.instance = null;
    }

    private DartHost.Reply call(String method, String token, Object... progress) {
        Map<String, Object> args = new HashMap<>();
        args.put("token", token);
        // Extras come as alternating name and value; an odd count throws on the last name.
        for (int i = 0; i < progress.length; i += 2) args.put((String) progress[i], progress[i + 1]);
        DartHost.Reply reply = dart.call(CHANNEL, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private static void pass(int seconds) {
        // Moves Robolectric's clock ahead and runs the main-looper tasks that fall due in that
        // span; this is how the tests reach the one-second progress throttle and the 5- and
        // 30-second timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Does the system's part: runs the service intent the app started. */
    private TransferDownloadService runService() {
        // Takes the intent off the queue of started services, so each start the app makes is run
        // once.
        Intent intent = shadowOf(app).getNextStartedService();
        TransferDownloadService service = Robolectric.buildService(TransferDownloadService.class, intent).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private Notification notification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4180);
    }

    private String text() {
        return notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private Object phase() {
        return TransferRegistry.controller.state.value;
    }

    @Test
    public void startUpdateStop() {
        DartHost.Reply start = call("start", "job-1");
        assertFalse(start.done);
        TransferDownloadService service = runService();
        assertTrue(start.done);
        assertNull(start.errorCode);
        assertEquals(ExecutionPhase.RUNNING, phase());
        assertTrue(service.wakeLock.isHeld() && service.wifiLock.isHeld());
        assertEquals("Загрузка записей", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // 5242880 / 1048576 = 5.0 MiB, the figure the text shows a second later.
        assertNull(call("update", "job-1", "totalFiles", 3, "completedFiles", 1, "receivedBytes", 5242880).errorCode);
        pass(1);
        assertEquals("1 из 3, 5.0 МиБ", text());
        assertEquals("Отменить", notification().actions[0].title.toString());

        assertTrue(call("stop", "job-1").done);
        assertEquals(ExecutionPhase.IDLE, phase());
        assertNull(service.wakeLock);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(notification());
    }

    @Test
    public void progressTextIsThrottledAndShowsFailuresAndFileProgress() {
        call("start", "job-1");
        runService();
        // The bar is 3145728 / 12582912 = 0.25 of the current file, shown as 250 of 1000; this
        // update gives no receivedBytes, so the text shows 0.0 MiB.
        call("update", "job-1", "totalFiles", 4, "completedFiles", 2, "failedFiles", 1, "currentBytes", 3145728, "currentTotalBytes", 12582912);
        pass(1);
        assertEquals("2 из 4, 0.0 МиБ, с ошибкой: 1", text());
        assertEquals(250, notification().extras.getInt(Notification.EXTRA_PROGRESS));
        call("update", "job-1", "totalFiles", 0);
        // Within a second of the last text, the update is held back; only the next pass shows it.
        assertEquals("2 из 4, 0.0 МиБ, с ошибкой: 1", text());
        pass(1);
        assertEquals("Нет файлов для загрузки", text());
    }

    @Test
    public void oneTokenAtATimeAndStaleTokensChangeNothing() {
        call("start", "job-1");
        runService();
        assertEquals("busy", call("start", "job-2").errorCode);
        assertEquals("service_unavailable", call("update", "job-2").errorCode);
        // A stop with a stale token still answers done but changes nothing.
        assertTrue(call("stop", "job-2").done);
        assertEquals(ExecutionPhase.RUNNING, phase());
        activity.pause();
        // job-1 still runs here, so the foreground check comes before the busy check.
        assertEquals("foreground_required", call("start", "job-2").errorCode);
    }

    @Test
    public void cancelActionSendsEventShowsStoppingAndFinishesAfter30Seconds() {
        List<Object> events = dart.listen(CHANNEL + "/events");
        call("start", "job-1");
        TransferDownloadService service = runService();
        Intent cancel = shadowOf(notification().actions[0].actionIntent).getSavedIntent();
        // The cancel action's intent is handed to the service by hand, as a tap would deliver it
        // through the system.
        service.onStartCommand(cancel, 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("token", "job-1", "reason", "cancel")), events);
        assertEquals("Остановка загрузки…", text());
        assertEquals(ExecutionPhase.STOPPING, phase());
        assertEquals("service_unavailable", call("update", "job-1").errorCode);
        pass(29);
        assertEquals(ExecutionPhase.STOPPING, phase());
        pass(1);
        assertEquals(ExecutionPhase.IDLE, phase());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void startFailsWhenTheServiceDoesNotComeUpIn5Seconds() {
        DartHost.Reply start = call("start", "job-1");
        pass(4);
        assertFalse(start.done);
        pass(1);
        assertEquals("service_unavailable", start.errorCode);
        assertEquals(ExecutionPhase.IDLE, phase());
        // The start intent is still queued; when it is run after the start has failed, the service
        // stops itself at once.
        assertTrue(shadowOf(runService()).isStoppedBySelf());
    }

    @Test
    public void deniedNotificationPermissionAnswersNotificationsRequired() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        DartHost.Reply start = call("start", "job-1");
        assertEquals(4193, shadowOf(activity.get()).getLastRequestedPermission().requestCode);
        assertFalse(start.done);
        // -1 is PackageManager.PERMISSION_DENIED; the denial answers the pending start, and no
        // service is ever started.
        activity.get().onRequestPermissionsResult(4193, new String[] {Manifest.permission.POST_NOTIFICATIONS}, new int[] {-1});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("notifications_required", start.errorCode);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
