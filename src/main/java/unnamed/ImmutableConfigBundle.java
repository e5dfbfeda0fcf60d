/*
 * Read-only snapshot of configuration values, built from a mutable bundle and read with a
 * fallback.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A fixed copy of configuration values by option.
 */
public class ImmutableConfigBundle {
    public final Map values;

    public ImmutableConfigBundle(Map values) {
        this.values = values;
    }

    public static ImmutableConfigBundle from(MutableConfigBundle bundle) {
        // The copy keeps insertion order, and later changes to the mutable bundle don't show here.
        return new ImmutableConfigBundle(Collections.unmodifiableMap(new LinkedHashMap(bundle.values)));
    }

    /**
     * The value of the option, or fallback when it has none.
     */
    public Object retrieve(ConfigOption option, Object fallback) {
        // An option explicitly set to null yields null, not fallback.
        return values.containsKey(option) ? values.get(option) : fallback;
    }
}
