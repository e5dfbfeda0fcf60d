/*
 * Both sides of a channel use it: callers encode a call and decode the envelope that comes back,
 * and handlers decode the call and encode a success or error envelope.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * A method codec: method calls and their success or error envelopes to bytes and back.
 */
public interface MethodCodec {
    ByteBuffer encodeMethodCall(NamedValue call);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeErrorWithStacktrace(String message, String stackTrace);

    ByteBuffer encodeError(String code, String message, Object details);

    NamedValue decodeCall(ByteBuffer message);

    Object decodeEnvelope(ByteBuffer envelope);
}
