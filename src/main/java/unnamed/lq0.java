package unnamed;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class lq0 implements jc0 {
    public static final lq0 S;

    static {
        // Loads the value codec before this instance is created
        kq0 valueCodec = kq0.a;
        S = new lq0();
    }

    @Override
    public final ByteBuffer a(hc0 call) {
        ByteBuffer wrap;
        jq0 stream = new jq0();
        kq0.a.k(stream, (String) call.T);
        kq0.a.k(stream, call.U);
        wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.a(), 0, stream.size());
        return wrap;
    }

    @Override
    public final ByteBuffer b(Object obj) {
        ByteBuffer wrap;
        jq0 stream = new jq0();
        stream.write(0);
        kq0.a.k(stream, obj);
        wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.a(), 0, stream.size());
        return wrap;
    }

    @Override
    public final ByteBuffer e(String str, String str2) {
        ByteBuffer wrap;
        jq0 stream = new jq0();
        stream.write(1);
        kq0.a.k(stream, "error");
        kq0.a.k(stream, str);
        kq0.a.k(stream, null);
        kq0.a.k(stream, str2);
        wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.a(), 0, stream.size());
        return wrap;
    }

    @Override
    public final ByteBuffer f(String str, String str2, Object obj) {
        ByteBuffer wrap;
        String stackTraceString;
        jq0 stream = new jq0();
        stream.write(1);
        kq0.a.k(stream, str);
        kq0.a.k(stream, str2);
        if (obj instanceof Throwable) {
            Throwable th = (Throwable) obj;
            stackTraceString = Log.getStackTraceString(th);
            obj = stackTraceString;
        }
        kq0.a.k(stream, obj);
        wrap = ByteBuffer.allocateDirect(stream.size());
        wrap.put(stream.a(), 0, stream.size());
        return wrap;
    }

    @Override
    public final hc0 h(ByteBuffer byteBuffer) {
        hc0 call;
        byteBuffer.order(ByteOrder.nativeOrder());
        Object readValue = kq0.a.e(byteBuffer);
        Object readValue2 = kq0.a.e(byteBuffer);
        if (!(readValue instanceof String) || byteBuffer.hasRemaining()) {
            Failures.fail("Method call corrupted");
            call = null;
        } else {
            call = new hc0(0, (String) readValue, readValue2);
        }
        return call;
    }

    @Override
    public final Object i(ByteBuffer byteBuffer) {
        byteBuffer.order(ByteOrder.nativeOrder());
        byte b = byteBuffer.get();
        if (b != 0) {
            if (b != 1) {
                Failures.fail("Envelope corrupted");
                return null;
            }
        } else {
            Object readValue4 = kq0.a.e(byteBuffer);
            if (!byteBuffer.hasRemaining()) {
                return readValue4;
            }
        }
        // A success envelope with trailing bytes is read as an error envelope
        Object readValue = kq0.a.e(byteBuffer);
        Object readValue2 = kq0.a.e(byteBuffer);
        Object readValue3 = kq0.a.e(byteBuffer);
        if ((readValue instanceof String) && (readValue2 == null || (readValue2 instanceof String)) && !byteBuffer.hasRemaining()) {
            throw new ix((String) readValue, (String) readValue2, readValue3);
        }
        Failures.fail("Envelope corrupted");
        return null;
    }
}
