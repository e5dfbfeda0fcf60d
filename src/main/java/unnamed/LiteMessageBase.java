/*
 * Keeps one default instance per generated lite message class in a shared map filled by
 * registerDefaultInstance, and sends every generated operation through dynamicMethod's numbered
 * switch.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Base of the generated lite protobuf messages. */
public abstract class LiteMessageBase implements LiteMessageView {
    /**
     * As a ConcurrentHashMap it may be read and written from any thread, but it rejects a null
     * class or instance with a NullPointerException.
     */
    public static final Map<Class, LiteMessageBase> defaultInstances = new ConcurrentHashMap<>();

    /**
     * Registering the same class again replaces the earlier instance.
     */
    public static void registerDefaultInstance(Class type, LiteMessageBase instance) {
        defaultInstances.put(type, instance);
    }

    /**
     * The message's generated operations, by number: 1 reads the memoized initialized flag, 2 sets
     * it, 3 gives the schema info, 4 a new mutable instance, 5 a new builder, 6 the default
     * instance, 7 the parser.
     */
    public abstract Object dynamicMethod(int method, LiteMessageBase message);
}
