/*
 * Keeps the Flutter engine's semantics in step with the platform's accessibility state, and
 * updates whether the host view draws. The listener holds the bridge it serves and reads that
 * bridge's channel, flags and relay each time the state changes.
 */
package unnamed;

import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;

public final class AccessibilityStateListener implements AccessibilityManager.AccessibilityStateChangeListener {
    public final AccessibilityBridge bridge;

    public AccessibilityStateListener(AccessibilityBridge bridge) {
        this.bridge = bridge;
    }

    @Override // android.view.accessibility.AccessibilityManager.AccessibilityStateChangeListener
    public final void onAccessibilityStateChanged(boolean enabled) {
        AccessibilityBridge accessibilityBridge = this.bridge;
        FileSystem channel = accessibilityBridge.accessibilityChannel;
        // A released bridge no longer owns its engine connection, so changes that arrive after
        // release are dropped.
        if (accessibilityBridge.isReleased) {
            return;
        }
        if (enabled) {
            ((FlutterJNI) channel.secondary).setSemanticsEnabled(true);
        } else {
            // Turning accessibility off clears accessible navigation before semantics are
            // disabled.
            accessibilityBridge.setAccessibleNavigation(false);
            ((FlutterJNI) channel.secondary).setSemanticsEnabled(false);
        }
        AccessibilityChangeRelay relay = accessibilityBridge.onAccessibilityChangeListener;
        if (relay != null) {
            boolean isTouchExplorationEnabled = accessibilityBridge.accessibilityManager.isTouchExplorationEnabled();
            FlutterHostView view = (FlutterHostView) relay.target;
            // With software rendering the view must keep drawing. Otherwise it skips drawing only
            // when accessibility and touch exploration are both off.
            if (!view.engine.renderer.flutterJni.getIsSoftwareRenderingEnabled()) {
                view.setWillNotDraw(!enabled && !isTouchExplorationEnabled);
            } else {
                view.setWillNotDraw(false);
            }
        }
    }
}
