/*
 * Holds the camera configuration option for an output's mirror mode.
 */
package unnamed;

/**
 * Options of a use case's output image.
 */
public final class OutputConfigOptions {
    /**
     * The option's values are Integers stored under this key.
     */
    public static final ConfigOption MIRROR_MODE = new ConfigOption("camerax.core.imageOutput.mirrorMode", Integer.class);

    private OutputConfigOptions() {
    }
}
