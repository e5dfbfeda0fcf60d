/*
 * Opens a diagnostics journal document for reading once it is given the reader.
 */
package unnamed;

import android.os.CancellationSignal;

import ru.meldavia.app.DiagnosticDocumentsProvider;

/** Kind 1: opens a journal document for reading. */
public final class OpenDispatch implements UnaryFunction {
    public final String documentId;
    public final CancellationSignal signal;

    /**
     * Only the document id and the signal are kept.
     */
    public OpenDispatch(DiagnosticDocumentsProvider provider, String documentId, CancellationSignal signal, int kind) {
        this.documentId = documentId;
        this.signal = signal;
    }

    @Override
    public Object invoke(Object arg) {
        // The argument must be a DiagnosticsReader, and the document is opened under the reader's
        // root, with the cancellation signal passed along.
        return FileDescriptors.open(((DiagnosticsReader) arg).root, this.documentId, this.signal);
    }
}
