/*
 * Host and port of a discovered network service; the int port is boxed into the Integer field.
 */
package unnamed;

public final class DiscoveredService {
    public final String host;
    public final Integer port;

    public DiscoveredService(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
