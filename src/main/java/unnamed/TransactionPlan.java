/*
 * Copies both lists into new ArrayLists, so later changes to the caller's lists do not alter the
 * plan.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The journals a compaction replaces and the chunks that replace them, both in name order. */
public final class TransactionPlan {
    public final ArrayList sources;
    public final ArrayList chunks;

    public TransactionPlan(List sources, List chunks) {
        this.sources = new ArrayList(sources);
        this.chunks = new ArrayList(chunks);
    }
}
