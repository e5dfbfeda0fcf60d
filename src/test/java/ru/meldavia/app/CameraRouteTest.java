/*
 * Exercises two channels under Robolectric. camera_route's prepare binds the process to a Wi-Fi
 * network and reports that network's loss as an event. camera_discovery's find browses NSD for the
 * camera service type and answers a list of endpoints. The tests build shadow Wi-Fi networks, fake
 * found and resolved services by calling the shadow NSD listeners directly, and advance the main
 * looper clock to reach search deadlines. The find helper always adds Wi-Fi and prepares the route
 * before searching. The Wi-Fi lock count checks that a finished or cancelled search holds no lock.
 */
package ru.meldavia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import io.flutter.embedding.engine.DartHost;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CameraRouteTest {
    private static final String ROUTE = "ru.bodycam.hub/camera_route";
    private static final String DISCOVERY = "ru.bodycam.hub/camera_discovery";
    private DartHost dart;
    private ConnectivityManager connectivity;
    private NsdManager nsd;
    private WifiManager wifi;

    @Before
    public void setUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        dart = DartHost.current();
        Context context = RuntimeEnvironment.getApplication();
        connectivity = context.getSystemService(ConnectivityManager.class);
        nsd = context.getSystemService(NsdManager.class);
        wifi = context.getSystemService(WifiManager.class);
        // Any networks the shadow provides by default are removed, so prepare sees Wi-Fi only
        // after a test adds it.
        shadowOf(connectivity).clearAllNetworks();
    }

    private Network addWifi() {
        Network network = ShadowNetwork.newInstance(7);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The network is registered as connected Wi-Fi twice: through a legacy NetworkInfo here
        // and through the transport in its capabilities on the next line.
        shadowOf(connectivity).addNetwork(network, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        return network;
    }

    private DartHost.Reply call(String channel, String method, Object args) {
        DartHost.Reply reply = dart.call(channel, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /**
     * Every search begins on a prepared Wi-Fi route, and the returned reply stays pending until
     * the search ends.
     */
    private DartHost.Reply find(long requestId) {
        addWifi();
        call(ROUTE, "prepare", null);
        return call(DISCOVERY, "find", Map.of("requestId", requestId));
    }

    /**
     * A null host yields the bare service a browser reports on discovery, with no address, port or
     * api attribute. A host fills in what a resolve would return.
     */
    private static NsdServiceInfo service(String name, String host, int port, String api) throws Exception {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType("_bodycam._tcp.");
        if (host != null) {
            info.setHostAddresses(List.of(InetAddress.getByName(host)));
            info.setPort(port);
            info.setAttribute("api", api);
        }
        return info;
    }

    /** Finds the services, then answers each pending resolve in turn with the given addresses. */
    private void browse(NsdServiceInfo... resolved) throws Exception {
        // The first listener registered for the service type is the running search's browser.
        NsdManager.DiscoveryListener browser = shadowOf(nsd).getDiscoveryListeners("_bodycam._tcp").get(0);
        List<NsdServiceInfo> found = new ArrayList<>();
        for (NsdServiceInfo info : resolved) {
            // Discovery reports only the name, and the resolved copy is handed over later through
            // that name's resolve listener.
            NsdServiceInfo bare = service(info.getServiceName(), null, 0, null);
            found.add(bare);
            browser.onServiceFound(bare);
        }
        // Idling after all services are found lets the search issue its resolve requests before
        // any of them are answered.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < resolved.length; i++) {
            List<NsdManager.ResolveListener> pending = shadowOf(nsd).getResolveListeners(found.get(i));
            // A service that got no resolve request is skipped. When several requests are pending,
            // only the newest listener is answered.
            if (pending != null) {
                pending.get(pending.size() - 1).onServiceResolved(resolved[i]);
            }
            // Idling after each resolve lets the search handle one result before the next, which
            // is what allows it to stop early once it reaches its limit.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void prepareBindsWifiAndLossIsSentOnce() {
        // With no Wi-Fi network present, prepare fails with wifi_required.
        assertEquals("wifi_required", call(ROUTE, "prepare", null).errorCode);
        Network network = addWifi();
        List<Object> events = dart.listen(ROUTE + "/events");
        assertEquals(true, call(ROUTE, "prepare", null).value);
        // A successful prepare binds the whole process to the Wi-Fi network it found.
        assertEquals(network, connectivity.getBoundNetworkForProcess());
        // The loop walks a copy of the callback list, so it stays valid even if a callback
        // unregisters inside onLost. Each callback is told of the loss twice.
        for (ConnectivityManager.NetworkCallback watch : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            watch.onLost(network);
            watch.onLost(network);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Two losses sent to every callback still produce a single lost event.
        assertEquals(List.of(Map.of("type", "lost")), events);
    }

    @Test
    public void findAnswersOnlyPrivateEndpointsOnTheCameraPort() throws Exception {
        DartHost.Reply reply = find(1);
        browse(service("public", "8.8.8.8", 18443, "1"), service("web", "192.168.1.20", 80, "1"),
                service("camera", "192.168.1.21", 18443, "1"), service("a", "172.31.0.5", 18443, "1"),
                service("b", "172.32.0.5", 18443, "1"), service("c", "10.0.0.7", 18443, "2"),
                service("d", "fe80::1", 18443, "1"));
        // Two endpoints are below the early-stop count, so the search stays open and the reply is
        // still pending.
        assertFalse(reply.done);
        // Seven seconds of looper time are enough to reach the search deadline, which answers with
        // the endpoints collected so far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(List.of(Map.of("host", "192.168.1.21", "port", 18443, "api", 1),
                Map.of("host", "172.31.0.5", "port", 18443, "api", 1)), reply.value);
        // Ending the search releases the Wi-Fi lock it held.
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
    }

    @Test
    public void cancelWithAnotherIdLeavesTheSearchRunning() {
        DartHost.Reply reply = find(5);
        // A running search holds exactly one Wi-Fi lock.
        assertEquals(1, shadowOf(wifi).getActiveLockCount());
        // Cancel acts only on the matching requestId, so id 4 leaves search 5 running.
        call(DISCOVERY, "cancel", Map.of("requestId", 4));
        assertFalse(reply.done);
        call(DISCOVERY, "cancel", Map.of("requestId", 5));
        // Cancelling the matching id answers the pending find with an empty list, not an error,
        // and releases the lock.
        assertEquals(List.of(), reply.value);
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
    }

    @Test
    public void eightEndpointsEndTheSearchEarly() throws Exception {
        DartHost.Reply reply = find(3);
        // All nine services qualify, yet the reply holds eight without any clock advance, so the
        // search stops at eight and ignores the ninth.
        NsdServiceInfo[] services = new NsdServiceInfo[9];
        for (int i = 0; i < 9; i++) {
            services[i] = service("cam" + i, "10.0.0." + (i + 1), 18443, "1");
        }
        browse(services);
        assertEquals(8, ((List<?>) reply.value).size());
    }

    @Test
    public void aNewerFindEndsTheOlderAndItsLateResolveIsIgnored() throws Exception {
        DartHost.Reply first = find(1);
        NsdManager.DiscoveryListener oldBrowser = shadowOf(nsd).getDiscoveryListeners("_bodycam._tcp").get(0);
        NsdServiceInfo bare = service("old", null, 0, null);
        oldBrowser.onServiceFound(bare);
        shadowOf(Looper.getMainLooper()).idle();
        NsdManager.ResolveListener oldResolve = shadowOf(nsd).getResolveListeners(bare).get(0);
        // Starting a second find ends the first at once with an empty list, even though the first
        // still had a resolve pending.
        DartHost.Reply second = call(DISCOVERY, "find", Map.of("requestId", 2));
        assertEquals(List.of(), first.value);
        // A resolve for the ended search and a new service on its old browser arrive after it
        // ended and must not feed the newer search.
        oldResolve.onServiceResolved(service("old", "10.0.0.9", 18443, "1"));
        oldBrowser.onServiceFound(service("late", null, 0, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // After the deadline the second search answers empty, which shows both late callbacks were
        // ignored.
        assertEquals(List.of(), second.value);
        // A requestId of 0 is refused with invalid_request.
        assertEquals("invalid_request", call(DISCOVERY, "find", Map.of("requestId", 0)).errorCode);
    }
}
