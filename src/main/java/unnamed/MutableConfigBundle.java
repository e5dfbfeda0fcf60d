/*
 * Collects configuration values by option in an insertion-ordered map while a use case is being
 * assembled.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Configuration values by option, filled while a use case is built.
 */
public final class MutableConfigBundle extends ImmutableConfigBundle {
    public MutableConfigBundle() {
        super(new LinkedHashMap());
    }

    public static MutableConfigBundle create() {
        return new MutableConfigBundle();
    }

    public void insert(ConfigOption option, Object value) {
        // A second insert for the same option replaces its value but keeps the option's original
        // place in the order.
        values.put(option, value);
    }
}
