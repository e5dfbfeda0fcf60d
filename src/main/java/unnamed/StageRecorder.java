/*
 * Receives each TransactionStage in turn as a compaction proceeds.
 */
package unnamed;

/** Told each step a diagnostic compaction passes. */
public interface StageRecorder {
    void record(TransactionStage stage);
}
