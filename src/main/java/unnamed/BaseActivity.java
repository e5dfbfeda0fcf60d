/*
 * Sets up the Flutter side of the app on create: it builds one messenger, attaches every channel
 * object to it and shows the host view. On destroy it disposes the installers, the archive
 * channel, camera discovery and diagnostics.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.DartHost;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.view.TextureRegistry;

import java.lang.ref.WeakReference;

import ru.meldavia.app.MainActivity;

/**
 * Hosts the engine: creates the messenger and every channel object of the app on it.
 */
public class BaseActivity extends Activity {
    public FlutterHostView hostView;
    public CameraDiscovery cameraDiscovery;
    public DiagnosticsChannel diagnostics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentHandle messenger = new ComponentHandle(0);
        new DartHost(messenger);
        // The cast requires this activity to be a MainActivity; any other subclass throws
        // ClassCastException here.
        MainActivity main = (MainActivity) this;

        TransferExecutionController transfer = new TransferExecutionController(this, messenger);
        // The controller holds the activity only weakly, so keeping it in the static registry does
        // not keep a destroyed activity reachable.
        transfer.owner = new WeakReference(this);
        TransferRegistry.controller = transfer;
        main.pauseTask = new AppUpdateInstaller(main, messenger, 0);
        main.copyTask = new AppUpdateInstaller(main, messenger, 1);
        main.documentPicker = new ArchiveChannel(this, messenger);
        CameraWifiRoute route = new CameraWifiRoute(this, messenger);
        // Discovery takes the route's monitor, so the route must be built first.
        cameraDiscovery = new CameraDiscovery(this, messenger, route.monitor);
        new BridgeChannel(messenger, "ru.bodycam.hub/secure_storage", 1).setCallHandler(new SecureStorage(this));
        hostView = new FlutterHostView(this, messenger, new FlutterEngine());
        // The host view becomes the content view only after the channels above are registered on
        // the messenger.
        setContentView(hostView);
        diagnostics = new DiagnosticsChannel(this, messenger);
        new ScannerHost(this, messenger, new TextureRegistry.Textures());
    }

    @Override
    protected void onDestroy() {
        ((MainActivity) this).pauseTask.dispose();
        ((MainActivity) this).copyTask.dispose();
        // These fields are used without null checks, so onCreate must have completed before this
        // runs, or a NullPointerException follows.
        cameraDiscovery.close();
        diagnostics.close();
        ((MainActivity) this).documentPicker.dispose();
        super.onDestroy();
    }
}
