/*
 * Receives the decoded reply to a channel message.
 */
package unnamed;

/**
 * Takes the decoded reply to a message sent on a message channel.
 */
public interface ReplyHandler {
    void handleKeyResult(Object reply);
}
