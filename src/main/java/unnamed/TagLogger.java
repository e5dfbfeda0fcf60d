/*
 * Holds a log tag and the prefix placed before each message logged under that tag.
 */
package unnamed;

/** Logs under one tag, each message after the given prefix. */
public final class TagLogger {
    public final String tag;
    public final String prefix;

    public TagLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }
}
