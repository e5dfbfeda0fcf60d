package unnamed;

import android.os.CancellationSignal;

import ru.meldavia.app.DiagnosticDocumentsProvider;

/** Kind 1: opens a journal document for reading. */
public final class OpenDispatch implements UnaryFunction {
    public final DiagnosticDocumentsProvider provider;
    public final String documentId;
    public final CancellationSignal signal;
    public final int kind;

    public OpenDispatch(DiagnosticDocumentsProvider provider, String documentId, CancellationSignal signal, int kind) {
        this.provider = provider;
        this.documentId = documentId;
        this.signal = signal;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        return FileDescriptors.open(((DiagnosticsReader) arg).root, this.documentId, this.signal);
    }
}
