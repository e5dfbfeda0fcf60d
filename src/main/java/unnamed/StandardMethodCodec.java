package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE;

    static {
        // Loads the value codec before this instance is created
        StandardCodec valueCodec = StandardCodec.INSTANCE;
        INSTANCE = new StandardMethodCodec();
    }

    @Override
    public final ByteBuffer encodeMethodCall(NamedValue call) {
        ByteBuffer wrap;
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        StandardCodec.INSTANCE.writeValue(stream, (String) call.name);
        StandardCodec.INSTANCE.writeValue(stream, call.value);
        wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.buffer(), 0, stream.size());
        return wrap;
    }

    @Override
    public final ByteBuffer encodeSuccess(Object obj) {
        ByteBuffer wrap;
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        stream.write(0);
        StandardCodec.INSTANCE.writeValue(stream, obj);
        wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.buffer(), 0, stream.size());
        return wrap;
    }

    @Override
    public final ByteBuffer encodeErrorWithStacktrace(String str, String str2) {
        ByteBuffer wrap;
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        stream.write(1);
        StandardCodec.INSTANCE.writeValue(stream, "error");
        StandardCodec.INSTANCE.writeValue(stream, str);
        StandardCodec.INSTANCE.writeValue(stream, null);
        StandardCodec.INSTANCE.writeValue(stream, str2);
        wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.buffer(), 0, stream.size());
        return wrap;
    }

    @Override
    public final ByteBuffer encodeError(String str, String str2, Object obj) {
        ByteBuffer wrap;
        String stackTraceString;
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        stream.write(1);
        StandardCodec.INSTANCE.writeValue(stream, str);
        StandardCodec.INSTANCE.writeValue(stream, str2);
        if (obj instanceof Throwable) {
            Throwable th = (Throwable) obj;
            stackTraceString = Log.getStackTraceString(th);
            obj = stackTraceString;
        }
        StandardCodec.INSTANCE.writeValue(stream, obj);
        wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.buffer(), 0, stream.size());
        return wrap;
    }

    @Override
    public final NamedValue decodeCall(ByteBuffer byteBuffer) {
        NamedValue call;
        byteBuffer.order(ByteOrder.nativeOrder());
        Object readValue = StandardCodec.INSTANCE.readValue(byteBuffer);
        Object readValue2 = StandardCodec.INSTANCE.readValue(byteBuffer);
        if (!(readValue instanceof String) || byteBuffer.hasRemaining()) {
            Failures.fail("Method call corrupted");
            call = null;
        } else {
            call = new NamedValue(0, (String) readValue, readValue2);
        }
        return call;
    }

    @Override
    public final Object decodeEnvelope(ByteBuffer byteBuffer) {
        byteBuffer.order(ByteOrder.nativeOrder());
        byte b = byteBuffer.get();
        if (b != 0) {
            if (b != 1) {
                Failures.fail("Envelope corrupted");
                return null;
            }
        } else {
            Object readValue4 = StandardCodec.INSTANCE.readValue(byteBuffer);
            if (!byteBuffer.hasRemaining()) {
                return readValue4;
            }
        }
        // A success envelope with trailing bytes is read as an error envelope
        Object readValue = StandardCodec.INSTANCE.readValue(byteBuffer);
        Object readValue2 = StandardCodec.INSTANCE.readValue(byteBuffer);
        Object readValue3 = StandardCodec.INSTANCE.readValue(byteBuffer);
        if ((readValue instanceof String) && (readValue2 == null || (readValue2 instanceof String)) && !byteBuffer.hasRemaining()) {
            throw new ChannelException((String) readValue, (String) readValue2, readValue3);
        }
        Failures.fail("Envelope corrupted");
        return null;
    }
}
