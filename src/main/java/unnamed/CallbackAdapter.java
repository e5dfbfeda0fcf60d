package unnamed;

import java.lang.ref.WeakReference;

public final class CallbackAdapter implements sz {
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
                p40 analyzer = (p40) ((WeakReference) ((o40) receiver).W).get();
                if (analyzer != null) {
                    analyzer.n0.execute(new d5(14, analyzer));
                }
                return;
            }
            default: {
                am0 am0Var = (am0) receiver;
                sz szVar;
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
