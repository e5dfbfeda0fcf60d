/*
 * Passes one search's service-discovery callbacks on to the discovery's handler.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class NsdDiscoveryListener implements NsdManager.DiscoveryListener {
    public final CameraDiscovery discovery;
    public final DiscoverySearch search;
    public final String serviceType;

    public NsdDiscoveryListener(CameraDiscovery discovery, DiscoverySearch search) {
        this.discovery = discovery;
        this.search = search;
        // The service type is copied once, when the listener is built.
        this.serviceType = discovery.serviceType;
    }

    @Override
    public void onServiceFound(NsdServiceInfo service) {
        // Each found service is posted as a FlowTask of kind 7 with the search, the service and
        // this listener, so the discovery thread is left at once.
        discovery.handler.post(new FlowTask(search, service, this, 7));
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        // A failed start finishes the search's collector on the handler, so the search still ends.
        discovery.handler.post(search.collector::finish);
    }

    /**
     * Started, stopped, stop-failed and lost-service events need no action and are ignored.
     */
    @Override
    public void onDiscoveryStarted(String serviceType) {
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
    }

    @Override
    public void onServiceLost(NsdServiceInfo service) {
    }
}
