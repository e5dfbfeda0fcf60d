/*
 * send flattens a KeyEvent into a map of its action, codes, meta state, source, device and repeat
 * count, and hands the reply to the caller's handler through a router.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.HashMap;

/**
 * The framework's key event channel: each key event goes to Dart as a JSON message on
 * flutter/keyevent, and the reply's "handled" tells whether the framework used it.
 */
public final class KeyChannel {
    public final FileSystem channel;

    public KeyChannel(Messenger messenger) {
        this.channel = new FileSystem(messenger, "flutter/keyevent", JsonCodec.INSTANCE, 4);
    }

    public void send(KeyEvent event, ChannelMessageRouter responseHandler) {
        HashMap message = new HashMap();
        // Every action other than ACTION_UP, including repeats, is sent as keydown.
        message.put("type", event.getAction() == KeyEvent.ACTION_UP ? "keyup" : "keydown");
        message.put("keymap", "android");
        message.put("flags", event.getFlags());
        // plainCodePoint is the character with no meta keys applied, while codePoint uses the
        // event's meta state, so Shift+a gives 97 and 65.
        message.put("plainCodePoint", event.getUnicodeChar(0));
        message.put("codePoint", event.getUnicodeChar());
        message.put("keyCode", event.getKeyCode());
        message.put("scanCode", event.getScanCode());
        message.put("metaState", event.getMetaState());
        message.put("source", event.getSource());
        message.put("deviceId", event.getDeviceId());
        message.put("repeatCount", event.getRepeatCount());
        channel.sendMessage(message, new ChannelMessageRouter(24, responseHandler));
    }
}
