/*
 * Immutable holder of a single FontLoader, built by FontProviders.
 */
package unnamed;

/** The emoji font setup: the loader that fetches the font. */
public final class FontConfig {
    public final FontLoader loader;

    public FontConfig(FontLoader loader) {
        this.loader = loader;
    }
}
