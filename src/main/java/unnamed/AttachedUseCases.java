package unnamed;

import java.util.LinkedHashSet;

/**
 * The set T of use cases attached to a camera.
 */
public final class AttachedUseCases {
    public final LinkedHashSet T = new LinkedHashSet();
}
