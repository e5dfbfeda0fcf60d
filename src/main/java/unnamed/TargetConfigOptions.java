/*
 * Defines two option keys, one typed Class and one typed String, under the camerax.core.target
 * prefix; the private constructor prevents instances.
 */
package unnamed;

/**
 * Options naming a use case: its class and name.
 */
public final class TargetConfigOptions {
    public static final ConfigOption TARGET_CLASS = new ConfigOption("camerax.core.target.class", Class.class);
    public static final ConfigOption TARGET_NAME = new ConfigOption("camerax.core.target.name", String.class);

    private TargetConfigOptions() {
    }
}
