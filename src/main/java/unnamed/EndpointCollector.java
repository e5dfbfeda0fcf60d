/*
 * Gathers the endpoints a discovery search finds into an insertion-ordered map. The first finish()
 * call stops the search and gives the callback a list copy of the map's values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The endpoints of one search, keyed by address; finishing stops the search and hands them on once. */
public final class EndpointCollector {
    public final DiscoverySearch search;
    public final UnaryFunction onFinish;
    public final LinkedHashMap endpoints = new LinkedHashMap();
    public boolean done;

    public EndpointCollector(DiscoverySearch search, UnaryFunction onFinish) {
        this.search = search;
        this.onFinish = onFinish;
    }

    public void finish() {
        if (done) {
            return;
        }
        // Set before stop and the callback run, so a finish() made during either of them returns
        // early.
        done = true;
        search.stop();
        onFinish.invoke(new ArrayList(endpoints.values()));
    }
}
