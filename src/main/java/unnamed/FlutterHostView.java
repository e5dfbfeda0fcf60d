/*
 * Shows the Flutter engine's output in a FrameLayout and routes its input. The constructor makes
 * the view focusable and builds a pointer encoder over the engine's renderer, a keyboard manager
 * and an accessibility channel. It then links the channel and the bridge to each other and
 * registers for system accessibility state changes. dispatchKeyEvent and onTouchEvent then send
 * events through these objects.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.view.AccessibilityBridge;

/**
 * The view that shows the engine: its key events go through the keyboard manager, its touches to
 * the renderer as pointer packets, and accessibility changes to the engine's accessibility bridge.
 */
public final class FlutterHostView extends FrameLayout implements KeyViewHost {
    public final ComponentHandle messenger;
    public final FlutterEngine engine;
    public final io.flutter.plugin.editing.TextInputPlugin textInput = new io.flutter.plugin.editing.TextInputPlugin();
    public final PointerEventEncoder pointerEncoder;
    public final FileSystem keyboardManager;
    public final FileSystem accessibilityChannel;
    public final AccessibilityBridge accessibilityBridge;

    public FlutterHostView(Context context, ComponentHandle messenger, FlutterEngine engine) {
        super(context);
        this.messenger = messenger;
        this.engine = engine;
        // Both focus flags are set so the view can take focus, and so key events, in touch mode
        // too.
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.pointerEncoder = new PointerEventEncoder(engine.renderer, false);
        this.keyboardManager = new FileSystem(this);
        this.accessibilityChannel = new FileSystem(messenger, engine.flutterJNI);
        AccessibilityManager manager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.accessibilityBridge = new AccessibilityBridge(accessibilityChannel, manager);
        // The channel gets the bridge only now, because the bridge is built from the channel.
        accessibilityChannel.tertiary = accessibilityBridge;
        accessibilityBridge.onAccessibilityChangeListener = new AccessibilityChangeRelay(this);
        manager.addAccessibilityStateChangeListener(new AccessibilityStateListener(accessibilityBridge));
    }

    public ComponentHandle getBinaryMessenger() {
        return messenger;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The keyboard manager sees each key first; only an event it does not handle reaches the
        // FrameLayout's default dispatch.
        return keyboardManager.dispatchKeyEvent2(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the encoder with the identity matrix, so its coordinates are used
        // untransformed, and the encoder's result is returned.
        return pointerEncoder.onTouchEvent(event, PointerEventEncoder.IDENTITY_MATRIX);
    }
}
