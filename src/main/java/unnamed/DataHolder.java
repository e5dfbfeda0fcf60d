/*
 * Shared container that pairs an id-keyed sparse array with a priority queue; the static shared
 * field holds one instance.
 */
package unnamed;

import android.util.LongSparseArray;

import java.util.PriorityQueue;

/**
 * Kind 3 tracks motion events: first maps each id to its copied event, second queues the ids.
 */
public final class DataHolder {
    public static DataHolder shared;
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind is only stored; every kind gets the same two containers, both created empty.
     */
    public DataHolder(int kind) {
        this.kind = kind;
        this.first = new LongSparseArray();
        this.second = new PriorityQueue();
    }
}
