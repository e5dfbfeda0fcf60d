/*
 * Wraps NsdManager's discovery overload that was added in API 33.
 */
package unnamed;

import android.net.Network;
import android.net.nsd.NsdManager;

import java.util.concurrent.Executor;

/** NsdManager calls added in API 33. */
public final class NsdCompat {
    public static void discoverServices(NsdManager manager, String serviceType, Network network, Executor executor, NsdManager.DiscoveryListener listener) {
        // Searches with DNS-SD on the given network and delivers callbacks on executor; callers
        // must reach this only on API 33 or newer.
        manager.discoverServices(serviceType, NsdManager.PROTOCOL_DNS_SD, network, executor, listener);
    }
}
