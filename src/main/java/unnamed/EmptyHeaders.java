/*
 * Shared immutable empty map for headers.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyHeaders {
    public static final Map INSTANCE = Collections.EMPTY_MAP;
}
