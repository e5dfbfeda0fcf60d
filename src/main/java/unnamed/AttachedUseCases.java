/*
 * Keeps attached use cases in insertion order, each at most once.
 */
package unnamed;

import java.util.LinkedHashSet;

/**
 * The set of use cases attached to a camera.
 */
public final class AttachedUseCases {
    public final LinkedHashSet useCases = new LinkedHashSet();
}
