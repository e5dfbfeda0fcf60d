/*
 * Pairs a capture request's output streams with its parameter map.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * A capture request: the streams it outputs to and its parameters.
 */
public final class RequestSpec {
    public final List streams;
    public final Map parameters;

    public RequestSpec(List streams, Map parameters) {
        this.streams = streams;
        this.parameters = parameters;
    }
}
