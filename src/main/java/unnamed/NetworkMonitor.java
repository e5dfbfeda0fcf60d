/*
 * Tracks the selected camera network. watch registers a Wi-Fi callback, and NetworkWatch posts
 * that callback's loss events to the main thread. The event sink is held between onListen and
 * onCancel, and reset drops both the network and the callback.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

/** Watches the selected camera network and tells the event listener when it is lost. */
public final class NetworkMonitor implements EventStreamHandler {
    public final ConnectivityManager connectivity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Network network;
    public NetworkWatch watch;
    public EventEmitter sink;

    public NetworkMonitor(ConnectivityManager connectivity) {
        this.connectivity = connectivity;
    }

    public void watch(Network network) {
        // Resetting first keeps at most one callback registered, so watching a new network drops
        // the old one.
        reset();
        NetworkWatch watch = new NetworkWatch(this);
        // The request matches any Wi-Fi network, not only the one passed in, and the network is
        // stored only after registering.
        connectivity.registerNetworkCallback(new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), watch);
        this.network = network;
        this.watch = watch;
    }

    public void reset() {
        NetworkWatch current = watch;
        // The fields are cleared before unregistering, so current() reports no network even if
        // unregistering fails.
        network = null;
        watch = null;
        if (current != null) {
            try {
                // Unregistering a callback that the system no longer knows throws, and that is
                // ignored here.
                connectivity.unregisterNetworkCallback(current);
            } catch (RuntimeException ignored) {
            }
        }
    }

    public Object current() {
        return network;
    }

    @Override
    public void onListen(EventEmitter sink) {
        this.sink = sink;
    }

    @Override
    public void onCancel() {
        // After cancel the sink stays null until the next listen.
        sink = null;
    }
}
