/*
 * Callback through which one map entry is handed to a target.
 */
package unnamed;

import java.util.Map;

public interface EntryProcessor {
    void process(EntryTarget target, Map.Entry entry);
}
