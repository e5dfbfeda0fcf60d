/*
 * Wraps a reader whose close is deferred while images are open. All state changes happen under
 * lock.
 */
package unnamed;

/**
 * An image reader closed safely: asked to close (safeClose), it closes once no image it handed
 * out is still open. The lock guards the open-image count, the closing flag and the close listener.
 */
public final class SafeCloseImageReader implements AutoCloseable {
    public final Object lock = new Object();
    public final AutoCloseable reader;
    public int openImageCount;
    public boolean closing;
    public ImageCloseListener closeListener;

    public SafeCloseImageReader(AutoCloseable reader) {
        this.reader = reader;
    }

    public void safeClose() {
        synchronized (lock) {
            // The closing flag is recorded even when images are still open, so the close can
            // happen later.
            closing = true;
            if (openImageCount == 0) {
                // Monitors are reentrant, so close can take the lock already held here.
                close();
            }
        }
    }

    @Override
    public void close() {
        synchronized (lock) {
            try {
                reader.close();
            } catch (Exception e) {
                // A checked exception from the reader is wrapped in IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
    }
}
