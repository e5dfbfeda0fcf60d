/*
 * Single-method callback; storeEvent returns whatever the guarded work produces.
 */
package unnamed;

/** Work run under the event store's guard. */
public interface GuardedSection {
    Object storeEvent();
}
