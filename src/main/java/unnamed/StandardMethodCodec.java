/*
 * Encodes and decodes method-call messages with the standard value codec. A call is two values,
 * the method name and then its arguments. A reply envelope starts with one tag byte, followed
 * either by the result or by the error's code, message and details. Each encoder writes into a
 * growable byte stream, then copies exactly its size into a new direct ByteBuffer whose position
 * is left after the last byte. Decoders set native byte order on the buffer first and reject any
 * bytes left over after the expected values.
 */
package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec implements MethodCodec {
    /**
     * Shared instance with no state of its own; every method writes and reads through
     * StandardCodec.INSTANCE.
     */
    public static final StandardMethodCodec INSTANCE;

    static {
        // Loads the value codec before this instance is created
        StandardCodec valueCodec = StandardCodec.INSTANCE;
        INSTANCE = new StandardMethodCodec();
    }

    @Override
    public final ByteBuffer encodeMethodCall(NamedValue call) {
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        StandardCodec.INSTANCE.writeValue(stream, (String) call.name);
        StandardCodec.INSTANCE.writeValue(stream, call.value);
        // Only the first size() bytes of the exposed array hold data, so the direct buffer is
        // sized and filled from that count.
        ByteBuffer wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.buffer(), 0, stream.size());
        return wrap;
    }

    @Override
    public final ByteBuffer encodeSuccess(Object result) {
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        // Tag 0 marks success; decodeEnvelope reads it back with a single get().
        stream.write(0);
        StandardCodec.INSTANCE.writeValue(stream, result);
        ByteBuffer wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.buffer(), 0, stream.size());
        return wrap;
    }

    @Override
    public final ByteBuffer encodeErrorWithStacktrace(String message, String stackTrace) {
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        // Tag 1, then the fixed code "error", the message, null details and the stack trace as a
        // fourth value.
        stream.write(1);
        StandardCodec.INSTANCE.writeValue(stream, "error");
        StandardCodec.INSTANCE.writeValue(stream, message);
        StandardCodec.INSTANCE.writeValue(stream, null);
        StandardCodec.INSTANCE.writeValue(stream, stackTrace);
        ByteBuffer wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.buffer(), 0, stream.size());
        return wrap;
    }

    @Override
    public final ByteBuffer encodeError(String code, String message, Object details) {
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        stream.write(1);
        StandardCodec.INSTANCE.writeValue(stream, code);
        StandardCodec.INSTANCE.writeValue(stream, message);
        // A Throwable is replaced by its stack trace text, so the details reach the value codec as
        // a String.
        if (details instanceof Throwable) {
            details = Log.getStackTraceString((Throwable) details);
        }
        StandardCodec.INSTANCE.writeValue(stream, details);
        ByteBuffer wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.buffer(), 0, stream.size());
        return wrap;
    }

    @Override
    public final NamedValue decodeCall(ByteBuffer byteBuffer) {
        NamedValue call;
        // The order applies to every multi-byte read that follows on this buffer.
        byteBuffer.order(ByteOrder.nativeOrder());
        Object method = StandardCodec.INSTANCE.readValue(byteBuffer);
        Object arguments = StandardCodec.INSTANCE.readValue(byteBuffer);
        // Rejects a name that is not a String, including null, and any bytes left after the two
        // values; Failures.fail reports it, and null is returned if that call returns.
        if (!(method instanceof String) || byteBuffer.hasRemaining()) {
            Failures.fail("Method call corrupted");
            call = null;
        } else {
            call = new NamedValue(0, (String) method, arguments);
        }
        return call;
    }

    @Override
    public final Object decodeEnvelope(ByteBuffer byteBuffer) {
        byteBuffer.order(ByteOrder.nativeOrder());
        // Tag 0 means success, 1 means error, and any other value is corrupt; an empty buffer
        // makes get() throw BufferUnderflowException.
        byte type = byteBuffer.get();
        if (type != 0) {
            if (type != 1) {
                Failures.fail("Envelope corrupted");
                return null;
            }
        } else {
            Object result = StandardCodec.INSTANCE.readValue(byteBuffer);
            if (!byteBuffer.hasRemaining()) {
                return result;
            }
        }
        // A success envelope with trailing bytes is read as an error envelope
        Object code = StandardCodec.INSTANCE.readValue(byteBuffer);
        Object message = StandardCodec.INSTANCE.readValue(byteBuffer);
        Object details = StandardCodec.INSTANCE.readValue(byteBuffer);
        // An error needs a String code, a null or String message, any details and no trailing
        // bytes; it is thrown as ChannelException, not returned.
        if ((code instanceof String) && (message == null || (message instanceof String)) && !byteBuffer.hasRemaining()) {
            throw new ChannelException((String) code, (String) message, details);
        }
        Failures.fail("Envelope corrupted");
        return null;
    }
}
