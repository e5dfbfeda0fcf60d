/*
 * Turns Android key events into fixed-layout key data packets for the Flutter engine, and turns
 * the engine's reply into a handled flag. pressedKeys tracks keys that are down, so a repeat or a
 * release can be told apart, and a stray release is answered locally. Every event ends in exactly
 * one callback.
 */
package unnamed;

import android.view.KeyEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Sends key events to the engine as key data on flutter/keydata and keeps the pressed keys,
 * physical to logical. Keys without a character are named in the Android plane by their scan and
 * key codes. The first byte of the reply tells whether the framework handled the event.
 */
public final class EmbedderResponder implements KeyResponder {
    public static final long ANDROID_PLANE = 0x01100000000L;
    public final Messenger messenger;
    public final HashMap pressedKeys = new HashMap();

    public EmbedderResponder(Messenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void handleEvent(KeyEvent event, ResponseCallback callback) {
        // The scan code is ORed into the plane, so scan code 30 (0x1E) gives 0x0110000001E.
        Long physical = ANDROID_PLANE | event.getScanCode();
        // getUnicodeChar(0) ignores the meta state, so Shift+A and A give the same character;
        // lowercasing folds any remaining case.
        int plain = event.getUnicodeChar(0);
        // For example, the A key gives 97, while a key with no character, such as KEYCODE_DPAD_UP
        // (19), gives the plane ORed with 19.
        long logical = plain != 0 ? Character.toLowerCase(plain) : ANDROID_PLANE | event.getKeyCode();
        // Type 0 is a press, 1 a release and 2 a repeat of a key already down.
        int type;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second down event without an up in between is reported as a repeat.
            type = pressedKeys.containsKey(physical) ? 2 : 0;
            pressedKeys.put(physical, logical);
        } else if (pressedKeys.remove(physical) != null) {
            type = 1;
        } else {
            // A release of a key the engine never saw pressed is not sent.
            callback.respond(true);
            return;
        }
        // This call uses the event's meta state, so the text sent is the shifted character, unlike
        // the logical key.
        int character = event.getUnicodeChar();
        // Releases carry no text, and neither does a key with no character.
        byte[] chars = type != 1 && character != 0
                ? new String(Character.toChars(character)).getBytes(StandardCharsets.UTF_8)
                : new byte[0];
        // Seven 8-byte fields followed by the UTF-8 text, so pressing a gives 56 + 1 = 57 bytes.
        ByteBuffer packet = ByteBuffer.allocateDirect(7 * 8 + chars.length).order(ByteOrder.LITTLE_ENDIAN);
        packet.putLong(chars.length);
        // Event time is in milliseconds, and multiplying by 1000 gives microseconds.
        packet.putLong(event.getEventTime() * 1000);
        packet.putLong(type);
        packet.putLong(physical);
        packet.putLong(logical);
        packet.putLong(0);
        packet.putLong(0);
        packet.put(chars);
        messenger.send("flutter/keydata", packet, reply -> {
            boolean handled = false;
            if (reply != null) {
                // rewind resets the position so the first byte is read.
                reply.rewind();
                // A null or empty reply counts as unhandled.
                handled = reply.hasRemaining() && reply.get() != 0;
            }
            callback.respond(handled);
        });
    }
}
