/*
 * Relays resolve callbacks from NsdManager onto the discovery handler's thread, where the search
 * state lives.
 */
package unnamed;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public final class ResolveListener implements NsdManager.ResolveListener {
    public final DiscoverySearch search;

    public ResolveListener(DiscoverySearch search) {
        this.search = search;
    }

    @Override
    public void onServiceResolved(NsdServiceInfo service) {
        // The resolved service is handed to the search as FlowTask kind 6 on the handler.
        search.discovery.handler.post(new FlowTask(search, this, service, 6));
    }

    /** A failed resolve frees the slot for the next queued service. */
    @Override
    public void onResolveFailed(NsdServiceInfo service, int errorCode) {
        search.discovery.handler.post(() -> {
            // A failure of a resolve that is no longer pending is ignored, so a stale callback
            // cannot clear a newer request.
            if (search.pendingResolve == this) {
                search.pendingResolve = null;
                search.resolveNext();
            }
        });
    }
}
