package unnamed;

/**
 * An image reader closed safely: asked to close (a), it closes once no image it handed out is
 * still open. The lock S guards the open-image count T, the closing flag U and the close
 * listener X.
 */
public final class SafeCloseImageReader implements AutoCloseable {
    public final Object S = new Object();
    public final AutoCloseable reader;
    public int T;
    public boolean U;
    public ImageCloseListener X;

    public SafeCloseImageReader(AutoCloseable reader) {
        this.reader = reader;
    }

    public void a() {
        synchronized (S) {
            U = true;
            if (T == 0) {
                close();
            }
        }
    }

    @Override
    public void close() {
        synchronized (S) {
            try {
                reader.close();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
