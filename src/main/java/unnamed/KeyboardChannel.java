/*
 * Registers itself on flutter/keyboard when built; handler is set afterwards.
 */
package unnamed;

import java.util.HashMap;

/**
 * Answers the framework's getKeyboardState on flutter/keyboard with the keys pressed now, physical
 * to logical, as the keyboard manager (handler) knows them.
 */
public final class KeyboardChannel implements CallHandler {
    public FileSystem handler;

    public KeyboardChannel(ComponentHandle messenger) {
        new BridgeChannel(messenger, "flutter/keyboard", 1).setCallHandler(this);
    }

    @Override
    public void onMethodCall(NamedValue call, CallResult result) {
        if (!"getKeyboardState".equals(call.name)) {
            result.notImplemented();
            return;
        }
        HashMap state = new HashMap();
        // Without a handler the reply is an empty map; with one, primary must be a KeyResponder
        // array whose first element is an EmbedderResponder, and its pressed keys are copied so
        // the reply doesn't change afterwards.
        if (handler != null) {
            state.putAll(((EmbedderResponder) ((KeyResponder[]) handler.primary)[0]).pressedKeys);
        }
        result.success(state);
    }
}
