/*
 * One class that serves two roles: a byte-to-hex formatter and a recorder that ignores every
 * stage. The kind argument is not stored.
 */
package unnamed;

/**
 * Kind 3 formats one byte as two lowercase hex digits; kind 4 is the stage recorder of a normal
 * run, which keeps no record.
 */
public final class DiagnosticsLambda implements UnaryFunction, StageRecorder {
    public DiagnosticsLambda(int kind) {
    }

    @Override
    public Object invoke(Object arg) {
        // %02x formats a Byte as its unsigned value, so (byte) -1 gives "ff" and 10 gives "0a".
        return String.format("%02x", (Byte) arg);
    }

    @Override
    public void record(TransactionStage stage) {
    }
}
