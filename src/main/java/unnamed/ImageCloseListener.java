package unnamed;

/**
 * Told when an image from a reader is closed.
 */
public interface ImageCloseListener {
    void a(ImageHandle image) throws Exception;
}
