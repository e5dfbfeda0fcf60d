/*
 * Compiles the regex once at construction and tests inputs against it; an invalid regex throws
 * there.
 */
package unnamed;

import java.util.regex.Pattern;

public final class TextPattern {
    public final Pattern pattern;

    public TextPattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /** True when the whole input matches. */
    public boolean matchEntire(CharSequence input) {
        return this.pattern.matcher(input).matches();
    }
}
