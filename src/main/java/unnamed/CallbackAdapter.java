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
    public final void onImageClose(ImageHandle image) throws Exception {
        int kind = this.type;
        Object receiver = this.target;
        switch (kind) {
            case 0: {
                NonBlockingAnalyzer analyzer = (NonBlockingAnalyzer) ((WeakReference) ((CachedAnalyzerImage) receiver).analyzerRef).get();
                if (analyzer != null) {
                    analyzer.executor.execute(new AnalyzerRunnable(14, analyzer));
                }
                return;
            }
            default: {
                SafeCloseImageReader reader = (SafeCloseImageReader) receiver;
                ImageCloseListener listener;
                synchronized (reader.lock) {
                    int remaining = --reader.openImageCount;
                    if (reader.closing && remaining == 0) {
                        reader.close();
                    }
                    listener = reader.closeListener;
                }
                if (listener != null) {
                    listener.onImageClose(image);
                }
                return;
            }
        }
    }
}
