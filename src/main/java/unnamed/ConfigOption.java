/*
 * Typed key for a configuration value whose identity rests on the id string alone.
 */
package unnamed;

/**
 * The key of one configuration value: its id and the class of its values.
 */
public final class ConfigOption {
    public final String id;
    public final Class valueClass;

    public ConfigOption(String id, Class valueClass) {
        this.id = id;
        this.valueClass = valueClass;
    }

    @Override
    public boolean equals(Object other) {
        // valueClass is ignored here, so two options with the same id but different classes are
        // equal and share one map slot.
        return other instanceof ConfigOption && id.equals(((ConfigOption) other).id);
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which keeps hashCode consistent with equals.
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "Option{id=" + id + "}";
    }
}
