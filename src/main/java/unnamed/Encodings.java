/*
 * Holds the single charset, UTF-8, that the program's text encoding shares.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Encodings {
    public static final Charset charset = StandardCharsets.UTF_8;
}
