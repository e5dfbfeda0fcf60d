// Stands in for the Flutter engine's native bridge (io.flutter.embedding.engine.FlutterJNI): it
// records the semantics actions and settings that reach the engine.
package io.flutter.embedding.engine;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessibilityAction;

public class FlutterJNI {
    /** Each dispatched action as {node id, action, arguments}. */
    public final List<Object[]> semanticsActions = new ArrayList<>();
    public boolean semanticsEnabled;
    public boolean softwareRendering;

    public void dispatchSemanticsAction(int nodeId, AccessibilityAction action) {
        dispatchSemanticsAction(nodeId, action, null);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityAction action, Object args) {
        // Records the action instead of passing it to the native engine as Flutter's class does.
        semanticsActions.add(new Object[] {nodeId, action, args});
    }

    public void setSemanticsEnabled(boolean enabled) {
        semanticsEnabled = enabled;
    }

    public boolean getIsSoftwareRenderingEnabled() {
        return softwareRendering;
    }
}
