/*
 * Function that reads a stream's metadata bytes and compares them with a fresh encoding of the
 * plan, giving a Boolean.
 */
package unnamed;

import java.io.InputStream;
import java.util.Arrays;

/**
 * Kind 3: true when the transaction file read holds exactly the encoding of the plan, so that it
 * may be removed.
 */
public final class TransactionTask implements UnaryFunction {
    public final TransactionPlan plan;

    public TransactionTask(int kind, DiagnosticsStore store, TransactionPlan plan) {
        this.plan = plan;
    }

    @Override
    public Object invoke(Object arg) {
        try {
            // The whole content must match byte for byte; any difference, including a different
            // length, gives false.
            byte[] content = DiagnosticsStore.readMetadata((InputStream) arg);
            return Boolean.valueOf(Arrays.equals(content, DiagnosticsStore.encodeCompaction(this.plan)));
        } catch (Throwable thrown) {
            // Checked exceptions from reading pass through unchanged and undeclared, by way of the
            // unchecked generic cast in sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
