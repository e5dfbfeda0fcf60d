/*
 * Reads a call's storage options into a private copy and derives the preferences and key storage
 * names from them. legacyConfig and namespacedConfig build new configs from copies of the options
 * and leave this config unchanged.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The storage options a call carries. A namespace, when given, names the data preferences and
 * gets its own key storage; enforceBiometrics asks for the biometric prompt before the storage is
 * used.
 */
public final class StorageConfig {
    public final HashMap options;
    public final String keyPrefix;
    public final boolean resetOnError;
    public final boolean biometricOnly;
    public final boolean enforceBiometrics;

    public StorageConfig(Map options) {
        // The map is copied, so later changes to the caller's map do not reach this config; a null
        // map gives no options.
        this.options = options == null ? new HashMap() : new HashMap(options);
        this.keyPrefix = text("preferencesKeyPrefix", "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBhIHNlY3VyZSBzdG9yYWdlCg");
        // String.valueOf makes a Boolean true and the text "true" equal; "TRUE", 1 or a missing
        // entry all give false.
        this.resetOnError = "true".equals(String.valueOf(this.options.get("resetOnError")));
        this.biometricOnly = "true".equals(String.valueOf(this.options.get("biometricOnly")));
        this.enforceBiometrics = "true".equals(String.valueOf(this.options.get("enforceBiometrics")));
    }

    public String text(String name, String fallback) {
        Object value = options.get(name);
        // Empty or non-String values fall back, so an empty namespace counts as no namespace.
        return value instanceof String && !((String) value).isEmpty() ? (String) value : fallback;
    }

    public boolean isNamespaced() {
        return text("storageNamespace", null) != null;
    }

    public String preferencesName() {
        // The namespace takes priority over sharedPreferencesName, so a namespaced config's
        // preferences are named after the namespace itself.
        return text("storageNamespace", text("sharedPreferencesName", "FlutterSecureStorage"));
    }

    public String keyStoreName() {
        // For example, namespace "a" gives the fixed key storage name followed by ":a"; configs
        // without a namespace all share the fixed name.
        return isNamespaced() ? "FlutterSecureKeyStorage:" + preferencesName() : "FlutterSecureKeyStorage";
    }

    public StorageConfig legacyConfig() {
        HashMap copy = new HashMap(options);
        copy.remove("storageNamespace");
        return new StorageConfig(copy);
    }

    public StorageConfig namespacedConfig(String namespace) {
        HashMap copy = new HashMap(options);
        copy.put("storageNamespace", namespace);
        return new StorageConfig(copy);
    }
}
