/*
 * Ten constants running from making the intent durable to removing the transaction, with
 * verification after writing and after committing.
 */
package unnamed;

/** The steps of a diagnostic compaction, in the order they happen. */
public enum TransactionStage {
    INTENT_DURABLE,
    CHUNK_WRITTEN,
    CHUNKS_VERIFIED,
    ORIGINAL_RENAMED,
    STAGE_COMMITTED,
    COMMIT_VERIFIED,
    BEFORE_SOURCE_DELETE,
    SOURCE_DELETED,
    BACKUP_REMOVED,
    TRANSACTION_REMOVED
}
