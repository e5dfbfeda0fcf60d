/*
 * Holds a name and a value tagged by kind, and argument reads the arguments of a method call when
 * they form a map.
 */
package unnamed;

import java.util.Map;

/**
 * A name and a value; kind 0 is a method call (method name and arguments), kind 20 a transfer
 * (token and phase).
 */
public final class NamedValue {
    public final int kind;
    public Object name;
    public Object value;

    /**
     * Leaves name and value null for the caller to fill in.
     */
    public NamedValue(int kind, boolean unused) {
        this.kind = kind;
    }

    public NamedValue(int kind, Object name, Object value) {
        this.kind = kind;
        this.name = name;
        this.value = value;
    }

    /**
     * The argument under key when the arguments are a map; null without arguments.
     */
    public Object argument(String key) {
        Object arguments = this.value;
        if (arguments == null) {
            return null;
        }
        // With arguments {path=x}, argument("path") gives x, and a key that is not there gives
        // null.
        if (arguments instanceof Map) {
            return ((Map) arguments).get(key);
        }
        // Arguments that are not a map, such as a list, throw a ClassCastException.
        throw new ClassCastException();
    }
}
