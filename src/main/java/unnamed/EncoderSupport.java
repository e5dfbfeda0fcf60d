/*
 * Helpers that build immutable property maps for field descriptors and the error for a value no
 * encoder handles.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds field descriptors from their properties, and the failure for a value no encoder takes. */
public final class EncoderSupport {
    /** Properties holding one annotation under its type. */
    public static Map withAnnotation(Class type, Object annotation) {
        HashMap properties = new HashMap();
        properties.put(type, annotation);
        return properties;
    }

    /** A field descriptor: the properties, no longer changeable. */
    public static Map describe(Map properties) {
        // The map is copied before it is wrapped, so later changes to the map passed in do not
        // show through.
        return Collections.unmodifiableMap(new HashMap(properties));
    }

    public static RuntimeException unsupportedType(Object value) {
        // The exception is returned rather than thrown, so callers write throw unsupportedType(v);
        // a null value fails here with NullPointerException.
        return new IllegalArgumentException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
