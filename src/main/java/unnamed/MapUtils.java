/*
 * Builds an insertion-ordered map from key-value pairs.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtils {
    /**
     * A map of the pairs in their order; a later pair replaces an earlier one with the same key.
     */
    public static Map mapOf(KeyValuePair... pairs) {
        // A LinkedHashMap keeps each key where it first appeared, so (a, 1), (b, 2), (a, 3) gives
        // {a=3, b=2}, and no pairs give an empty map.
        LinkedHashMap map = new LinkedHashMap();
        for (KeyValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
