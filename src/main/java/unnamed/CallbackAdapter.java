/*
 * Handles an image-close event in one of two ways, picked by type. Type 0 looks up the analyzer
 * held by a cached image and, if it is still there, hands it a task on its own executor. Any other
 * type counts the image off a reader and passes the event on to that reader's listener.
 */
package unnamed;

public final class CallbackAdapter implements ImageCloseListener {
    public final int type;
    public final Object target;

    public CallbackAdapter(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onImageClose(ImageHandle image) throws Exception {
        int kind = this.type;
        Object receiver = this.target;
        switch (kind) {
            case 0: {
                NonBlockingAnalyzer analyzer = (NonBlockingAnalyzer) ((CachedAnalyzerImage) receiver).analyzerRef.get();
                if (analyzer != null) {
                    analyzer.executor.execute(new AnalyzerRunnable(14, analyzer));
                }
                return;
            }
            default: {
                SafeCloseImageReader reader = (SafeCloseImageReader) receiver;
                ImageCloseListener listener;
                // The reader closes itself once closing has been requested and its last open image
                // is gone. The listener is read under the lock but called only after the lock is
                // released.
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
