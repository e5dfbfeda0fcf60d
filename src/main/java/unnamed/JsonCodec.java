/*
 * encode turns a Java value into JSON text through JSONObject.wrap and puts its UTF-8 bytes in a
 * direct buffer; decode reads the buffer's remaining bytes back into a JSON value. The shared
 * INSTANCE holds no state.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Channel messages as JSON text in UTF-8; a null message is sent as no bytes.
 */
public final class JsonCodec implements MessageEncoder {
    public static final JsonCodec INSTANCE = new JsonCodec();

    @Override
    public ByteBuffer encode(Object message) {
        if (message == null) {
            return null;
        }
        Object json = JSONObject.wrap(message);
        // wrap returns strings unchanged, so they are quoted to be valid JSON: hi becomes "hi" (4
        // bytes); numbers, maps and lists use their JSON text.
        String text = json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        return buffer;
    }

    @Override
    public Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        try {
            // Only the first value is read; text after it is not checked.
            return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid JSON", e);
        }
    }
}
