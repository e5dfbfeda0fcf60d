/*
 * Immutable holder of a camera graph's list of surface groups.
 */
package unnamed;

import java.util.List;

/**
 * The surface groups of a camera graph.
 */
public final class SurfaceGraph {
    public final List groups;

    public SurfaceGraph(List groups) {
        this.groups = groups;
    }
}
