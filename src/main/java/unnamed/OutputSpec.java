/*
 * Describes one session output: its surface and any surfaces that share it.
 */
package unnamed;

import java.util.List;

/**
 * One output of a capture session: its surface and the surfaces sharing it.
 */
public final class OutputSpec {
    public final SessionSurface surface;
    public final List sharedSurfaces;

    public OutputSpec(SessionSurface surface, List sharedSurfaces) {
        this.surface = surface;
        this.sharedSurfaces = sharedSurfaces;
    }
}
