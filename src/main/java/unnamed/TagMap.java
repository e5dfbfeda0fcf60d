/*
 * Wraps an ArrayMap of tags by name; EMPTY is one shared instance over its own empty map.
 */
package unnamed;

import android.util.ArrayMap;

/**
 * Tags attached to a capture request, by name.
 */
public class TagMap {
    public static final TagMap EMPTY = new TagMap(new ArrayMap());
    public final ArrayMap values;

    public TagMap(ArrayMap values) {
        this.values = values;
    }
}
