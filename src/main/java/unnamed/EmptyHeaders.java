package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public final class EmptyHeaders extends AbstractMap<String, String> {
    public static final EmptyHeaders INSTANCE = new EmptyHeaders();

    @Override
    public Set<Entry<String, String>> entrySet() {
        return Collections.emptySet();
    }
}
