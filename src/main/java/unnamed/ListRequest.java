/*
 * Carries the callback through which the requester later gets a list or an error.
 */
package unnamed;

import java.util.List;

/** A request for a list, answered through its callback. */
public final class ListRequest {
    public final Callback callback;

    public ListRequest(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onList(List list);

        void onError(Throwable error);
    }
}
