/*
 * Collects a request's tags in an ArrayMap; instances are made only through create.
 */
package unnamed;

import android.util.ArrayMap;

/**
 * Tags still being collected for a request.
 */
public final class MutableTags extends TagMap {
    private MutableTags() {
        super(new ArrayMap());
    }

    public static MutableTags create() {
        return new MutableTags();
    }
}
