// Stands in for the Flutter engine's accessibility bridge (io.flutter.view.AccessibilityBridge): it
// holds the accessibility channel and the system's accessibility manager, and records what the
// app tells it.
package io.flutter.view;

import android.view.accessibility.AccessibilityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AccessibilityChangeRelay;
import unnamed.FileSystem;

public class AccessibilityBridge {
    public final FileSystem accessibilityChannel;
    public final AccessibilityManager accessibilityManager;
    public AccessibilityChangeRelay onAccessibilityChangeListener;
    public boolean isReleased;
    public boolean accessibleNavigation;
    /** Each message from the framework as {type, node id, data}. */
    public final List<Object[]> messages = new ArrayList<>();

    public AccessibilityBridge(FileSystem accessibilityChannel, AccessibilityManager accessibilityManager) {
        this.accessibilityChannel = accessibilityChannel;
        this.accessibilityManager = accessibilityManager;
    }

    public void setAccessibleNavigation(boolean value) {
        // Only stores the flag; Flutter's bridge also passes the changed accessibility features on
        // to the engine.
        accessibleNavigation = value;
    }

    public void onMessage(String type, Integer nodeId, Map data) {
        // Records the message and acts on none of it, where Flutter's bridge updates its semantics
        // from such messages.
        messages.add(new Object[] {type, nodeId, data});
    }
}
