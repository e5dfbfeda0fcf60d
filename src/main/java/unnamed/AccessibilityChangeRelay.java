/*
 * Carries the hosting view reference; the class only stores the target it is given.
 */
package unnamed;

/**
 * Tells the view hosting the engine (target) when accessibility turns on or off.
 */
public final class AccessibilityChangeRelay {
    public final Object target;

    public AccessibilityChangeRelay(Object target) {
        this.target = target;
    }
}
