/*
 * Exposes a failure's reason, whether the image was captured, and a typed unwrap.
 */
package unnamed;

/**
 * Why a capture request failed, and whether its image was still captured.
 */
public interface RequestFailure {
    boolean wasImageCaptured();

    int getReason();

    Object unwrapAs(ClassReference type);
}
