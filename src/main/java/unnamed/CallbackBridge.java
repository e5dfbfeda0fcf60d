/*
 * Packs three unrelated callback roles into one class chosen by kind, with first and second
 * holding the objects each role needs. Message dispatch decodes the incoming buffer with the
 * channel's codec and replies through a ReplyAdapter. The storage read runs once a cipher arrives.
 * Key events are forwarded with a router of kind 25 that wraps the framework's response callback.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Kind 6 passes the messages of a message channel (first, a FileSystem of kind 4) to its
 * MessageHandler (second), decoded with the channel's codec. Kind 23 reads every secure storage
 * value (first, the SecureStorage) with the cipher it is given and answers the callback (second).
 * Kind 24 passes key events to the framework's key event channel (first, a KeyChannel).
 */
public final class CallbackBridge implements BinaryHandler, ResultCallback, KeyResponder {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackBridge(Object first, Object second, int kind, boolean unused) {
        // kind chooses the role, and first and second must have the types that role casts them to,
        // or a ClassCastException follows.
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public CallbackBridge(KeyChannel channel) {
        // The key responder form needs only the channel.
        this(channel, null, 24, false);
    }

    /**
     * A handler that throws answers with a null reply.
     */
    @Override
    public void onMessage(ByteBuffer message, Reply reply) {
        FileSystem channel = (FileSystem) this.first;
        MessageEncoder codec = (MessageEncoder) channel.tertiary;
        try {
            ((MessageHandler) this.second).onMessage(codec.decode(message), new ReplyAdapter(1, codec, reply));
        } catch (RuntimeException e) {
            Log.e("BasicMessageChannel#" + channel.secondary, "Failed to handle message", e);
            // A null reply tells the sender the message was not handled, so it is not left
            // waiting.
            reply.reply(null);
        }
    }

    /**
     * Values are keyed without the key prefix; a value that does not decrypt fails the whole read.
     */
    @Override
    public void onSuccess(Object cipher) {
        SecureStorage storage = (SecureStorage) this.first;
        ResultCallback callback = (ResultCallback) this.second;
        // Stored keys have the form prefix_name, so with prefix p the key p_token is returned as
        // token.
        String prefix = storage.options.keyPrefix + "_";
        HashMap values = new HashMap();
        try {
            for (Map.Entry entry : storage.preferences.getAll().entrySet()) {
                String key = (String) entry.getKey();
                // Keys without the prefix and values that are not strings are skipped.
                if (key.startsWith(prefix) && entry.getValue() instanceof String) {
                    // Each value is stored as Base64 text of its ciphertext and is decoded before
                    // decryption.
                    byte[] decrypted = ((StorageCipher) cipher).decrypt(Base64.decode((String) entry.getValue(), 0));
                    values.put(key.substring(prefix.length()), new String(decrypted, SecureStorage.CHARSET));
                }
            }
        } catch (Exception e) {
            // Any failure, including bad Base64, sends only the error and no partial map.
            callback.onError(e);
            return;
        }
        callback.onSuccess(values);
    }

    @Override
    public void onError(Exception error) {
        ((ResultCallback) this.second).onError(error);
    }

    @Override
    public void handleEvent(KeyEvent event, ResponseCallback callback) {
        ((KeyChannel) this.first).send(event, new ChannelMessageRouter(25, callback));
    }
}
