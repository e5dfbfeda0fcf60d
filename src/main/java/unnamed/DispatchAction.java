/*
 * Function that writes a fixed byte array to the OutputStream it is given and returns the void
 * marker.
 */
package unnamed;

import java.io.OutputStream;

/** Kind 4: writes the bytes it holds to the output stream it is given. */
public final class DispatchAction implements UnaryFunction {
    public final byte[] bytes;

    /**
     * kind is not stored; only the bytes are kept.
     */
    public DispatchAction(int kind, byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public Object invoke(Object arg) {
        try {
            ((OutputStream) arg).write(this.bytes);
            return VoidResult.INSTANCE;
        } catch (Throwable thrown) {
            // An IOException from write is rethrown unchecked through sneakyThrow, because invoke
            // cannot declare a checked exception.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
