/*
 * Sets up a call channel and an event channel, so the other side can ask for Wi-Fi routing and
 * hear network events from the monitor. prepare scans every network for one with Wi-Fi transport,
 * binds the whole process to it and has the monitor watch it; release resets the monitor and
 * removes the binding. The binding covers all the process's traffic until release runs, so each
 * prepare should be paired with a release.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/** Routes the app's traffic over the camera's Wi-Fi network. */
public final class CameraWifiRoute {
    public final Context context;
    public final ConnectivityManager connectivity;
    public final NetworkMonitor monitor;

    public CameraWifiRoute(Context context, ComponentHandle messenger) {
        this.context = context;
        this.connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.monitor = new NetworkMonitor(connectivity);
        new BridgeChannel(messenger, "ru.bodycam.hub/camera_route", 1).setCallHandler(new ChannelMessageRouter(2, this));
        new BridgeChannel(messenger, "ru.bodycam.hub/camera_route/events", 0).setEventHandler(monitor);
    }

    /** Binds the process to the first Wi-Fi network and answers whether the binding took. */
    public Object prepare() throws WifiRequiredException {
        Network wifi = null;
        for (Network network : connectivity.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
            // Networks whose capabilities come back null are skipped; the first network with Wi-Fi
            // transport wins and the scan stops there.
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                wifi = network;
                break;
            }
        }
        if (wifi == null) {
            // With no Wi-Fi network at all, nothing is bound or watched and the caller gets the
            // exception.
            throw new WifiRequiredException();
        }
        // bindProcessToNetwork returns false when the binding fails; the network is watched either
        // way, and the boolean goes back boxed as the result.
        boolean bound = connectivity.bindProcessToNetwork(wifi);
        monitor.watch(wifi);
        return bound;
    }

    public void release() {
        monitor.reset();
        // Passing null clears the process binding, so traffic returns to the default network.
        connectivity.bindProcessToNetwork(null);
    }
}
