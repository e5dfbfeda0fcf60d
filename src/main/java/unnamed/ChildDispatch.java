/*
 * Given a DiagnosticsReader, opens it and has the provider's static buildCursor turn what it opens
 * into rows limited to the stored projection.
 */
package unnamed;

import ru.meldavia.app.DiagnosticDocumentsProvider;

/** Kind 2: the rows of the root's children, one per journal. */
public final class ChildDispatch implements UnaryFunction {
    public final String[] projection;

    public ChildDispatch(int kind, DiagnosticDocumentsProvider provider, String[] projection) {
        this.projection = projection;
    }

    @Override
    public Object invoke(Object arg) {
        return DiagnosticDocumentsProvider.buildCursor(this.projection, ((DiagnosticsReader) arg).open());
    }
}
