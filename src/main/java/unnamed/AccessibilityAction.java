/*
 * Maps each semantics action to the integer bit the engine uses for it; tap is the only action
 * listed.
 */
package unnamed;

/**
 * A semantics action the engine performs on a node, with the engine's bit for it.
 */
public enum AccessibilityAction {
    TAP(1);

    public final int value;

    AccessibilityAction(int value) {
        this.value = value;
    }
}
