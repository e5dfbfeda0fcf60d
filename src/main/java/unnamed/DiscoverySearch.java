/*
 * Runs one service-discovery request on a Wi-Fi network. Found services are queued, resolved
 * strictly one at a time, and gathered by the collector, which answers the request. The timeout
 * runnable finishes the reply. stop tears down browsing, the queue, the timeout and the multicast
 * lock. isActive stops the work once the search has been replaced, closed or answered.
 */
package unnamed;

import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

/** One find request: browses, resolves the found services one at a time and answers once. */
public final class DiscoverySearch {
    public final CameraDiscovery discovery;
    public final Network network;
    public final EndpointCollector collector;
    public final ArrayDeque queue = new ArrayDeque();
    public final Set seenNames = new HashSet();
    public final Runnable timeoutRunnable;
    public DiscoveryReply reply;
    public ResolveListener pendingResolve;
    public WifiManager.MulticastLock multicastLock;
    public NsdDiscoveryListener listener;
    public boolean running;

    public DiscoverySearch(CameraDiscovery discovery, Long requestId, Network network, CallResult result) {
        this.discovery = discovery;
        this.network = network;
        DiscoveryReply reply = new DiscoveryReply(this, requestId, result);
        this.reply = reply;
        this.collector = new EndpointCollector(this, new Block(0, this, reply));
        // A method reference is created once and stored, so removeCallbacks in stop can match this
        // exact Runnable instance.
        this.timeoutRunnable = reply::finish;
    }

    /** The search runs only on a network that still carries Wi-Fi. */
    public boolean prepare() {
        NetworkCapabilities capabilities = discovery.connectivity.getNetworkCapabilities(network);
        // A null capabilities result, for example for a network that is gone, counts as not Wi-Fi.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public boolean isActive() {
        // All four conditions must hold: the search is running, it is not yet answered, the
        // discovery is not closed, and it is still the discovery's current search.
        return running && !collector.done && !discovery.closed && discovery.search == this;
    }

    public void resolveNext() {
        // Only one resolve runs at a time: while pendingResolve is set, the next service waits
        // until pendingResolve is cleared.
        if (pendingResolve != null || !isActive()) {
            return;
        }
        NsdServiceInfo next = (NsdServiceInfo) queue.poll();
        // With an empty queue there is nothing to resolve until another service is queued.
        if (next == null) {
            return;
        }
        ResolveListener resolve = new ResolveListener(this);
        pendingResolve = resolve;
        try {
            discovery.nsdManager.resolveService(next, resolve);
        } catch (RuntimeException e) {
            pendingResolve = null;
            resolveNext();
        }
    }

    /** Stops browsing, drops the queue and the timeout, and releases the multicast lock. */
    public void stop() {
        running = false;
        pendingResolve = null;
        queue.clear();
        discovery.handler.removeCallbacks(timeoutRunnable);
        try {
            if (listener != null) {
                discovery.nsdManager.stopServiceDiscovery(listener);
            }
        } catch (RuntimeException ignored) {
        }
        if (multicastLock != null) {
            multicastLock.release();
        }
    }
}
