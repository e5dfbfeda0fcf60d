/*
 * Callback that takes a single handled flag for one key event.
 */
package unnamed;

/**
 * Takes a responder's answer to one key event.
 */
public interface KeyEventResponse {
    void respond(boolean handled);
}
