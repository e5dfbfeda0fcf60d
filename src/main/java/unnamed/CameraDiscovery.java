/*
 * Looks up the connectivity, Wi-Fi and network service discovery managers from the context and
 * registers a message router on a bridge channel so calls from the other side reach this object.
 * The executor hands every task to a handler bound to the main looper, so work given to it runs on
 * the main thread in order. close marks the object closed and finishes the collector of the
 * current search, if there is one; the search field itself stays set.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Finds the cameras' services over NSD on the camera route's network. */
public final class CameraDiscovery {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Method reference: each execute call becomes handler.post, queuing the task on the main
     * thread.
     */
    public final Executor executor = handler::post;
    public final ConnectivityManager connectivity;
    public final WifiManager wifiManager;
    public final NsdManager nsdManager;
    public final NetworkMonitor networkProvider;
    public final String serviceType = "_bodycam._tcp";
    public boolean closed;
    public DiscoverySearch search;

    public CameraDiscovery(Context context, ComponentHandle messenger, NetworkMonitor networkProvider) {
        this.connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Taken from the application context, so the Wi-Fi manager is not tied to the lifetime of
        // the context passed in.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        this.networkProvider = networkProvider;
        new BridgeChannel(messenger, "ru.bodycam.hub/camera_discovery", 1).setCallHandler(new ChannelMessageRouter(5, this));
    }

    public void close() {
        closed = true;
        // Read into a local once so the null check and the finish call act on the same search even
        // if the field changes meanwhile.
        DiscoverySearch current = search;
        if (current != null) {
            current.collector.finish();
        }
    }
}
