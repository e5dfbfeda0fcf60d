/*
 * Frame.state starts at STARTED and always holds one of these four values.
 */
package unnamed;

/**
 * How far a frame has come: started, its info complete, its stream results complete, or both.
 */
public enum FrameState {
    STARTED,
    FRAME_INFO_COMPLETE,
    STREAM_RESULTS_COMPLETE,
    COMPLETE
}
