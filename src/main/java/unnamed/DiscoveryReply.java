/*
 * Ties a search to its request id and its result sink, and ends the search through the search's
 * collector.
 */
package unnamed;

public final class DiscoveryReply {
    public final DiscoverySearch search;
    public final long requestId;
    public final CallResult sink;

    public DiscoveryReply(DiscoverySearch search, long requestId, CallResult sink) {
        this.search = search;
        this.requestId = requestId;
        this.sink = sink;
    }

    /** Ends the search; it answers with the endpoints collected so far. */
    public void finish() {
        search.collector.finish();
    }
}
