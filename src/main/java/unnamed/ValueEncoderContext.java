/*
 * Fluent encoding sink; each add returns a context, so calls chain.
 */
package unnamed;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
