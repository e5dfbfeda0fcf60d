/*
 * Handles one decoded channel message and answers it through the given reply.
 */
package unnamed;

/**
 * Handles the decoded messages of a message channel and answers each through reply.
 */
public interface MessageHandler {
    void onMessage(Object message, ReplyHandler reply);
}
