/*
 * Static helpers that build a storage key from a call and read a session's key.
 */
package unnamed;

/**
 * Preference keys of secure storage values.
 */
public final class Keys {
    /**
     * The call's key argument behind the storage's key prefix.
     */
    public static String fromCall(SecureStorage storage, NamedValue call) {
        // Example: prefix p and key token give p_token; a missing key argument is concatenated as
        // null.
        return storage.options.keyPrefix + "_" + call.argument("key");
    }

    /** The key a session's updates and outcome are delivered under. */
    public static String keyOf(SessionHandle handle) {
        return handle.key;
    }
}
