/*
 * Single callback that receives a frame's capture result as an untyped object.
 */
package unnamed;

/**
 * Told the capture result of a frame.
 */
public interface FrameResultListener {
    void onFrameResult(Object result);
}
