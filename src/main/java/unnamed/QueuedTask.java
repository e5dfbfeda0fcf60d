/*
 * Adds no members to Runnable, so implementers supply only run().
 */
package unnamed;

public interface QueuedTask extends Runnable {
}
