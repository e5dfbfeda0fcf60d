/*
 * Passes a lost network on to its monitor's main-thread handler.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkWatch extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkWatch(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onLost(Network network) {
        // The callback arrives on a connectivity thread, so the loss is posted as a FlowTask of
        // kind 4 that carries the monitor, the network and this callback.
        monitor.handler.post(new FlowTask(monitor, network, this, 4));
    }
}
