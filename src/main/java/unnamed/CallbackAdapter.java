package unnamed;

import java.lang.ref.WeakReference;

public final class CallbackAdapter implements ImageCloseListener {
    public final int type;
    public final Object target;

    public CallbackAdapter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void a(ImageHandle tzVar) throws Exception {
        int kind = this.type;
        Object receiver = this.target;
        switch (kind) {
            case 0: {
                NonBlockingAnalyzer analyzer = (NonBlockingAnalyzer) ((WeakReference) ((CachedAnalyzerImage) receiver).W).get();
                if (analyzer != null) {
                    analyzer.n0.execute(new AnalyzerRunnable(14, analyzer));
                }
                return;
            }
            default: {
                SafeCloseImageReader am0Var = (SafeCloseImageReader) receiver;
                ImageCloseListener szVar;
                synchronized (am0Var.S) {
                    int remaining = --am0Var.T;
                    if (am0Var.U && remaining == 0) {
                        am0Var.close();
                    }
                    szVar = am0Var.X;
                }
                if (szVar != null) {
                    szVar.a(tzVar);
                }
                return;
            }
        }
    }
}
