/*
 * Encodes values to, and decodes them from, Flutter's standard binary message format. encode
 * writes into an in-memory stream and copies it into a direct buffer; decode reads one value and
 * demands that the buffer be fully consumed. writeValue and readValue recurse for lists and maps,
 * share writeSize and readSize for lengths, and use writeAlignment and readAlignment for padding.
 * Both sides use the native byte order, and alignment offsets count from the message start on
 * both.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flutter's standard message format: a type byte, then the value in native byte order. Sizes
 * below 254 take one byte, up to 0xffff the byte 254 and two bytes, else 255 and four bytes.
 * Doubles and the typed arrays are aligned to their element size from the message start.
 */
public final class StandardCodec implements MessageEncoder {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final StandardCodec INSTANCE = new StandardCodec();
    /**
     * Decides the byte order in writeBytesOf; it matches the order decode sets on the buffer.
     */
    private static final boolean LITTLE_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;

    @Override
    public ByteBuffer encode(Object message) {
        // A null message encodes to a null buffer rather than type byte 0, and decode maps null
        // back to null.
        if (message == null) {
            return null;
        }
        ExposedByteArrayOutputStream stream = new ExposedByteArrayOutputStream();
        writeValue(stream, message);
        // Sized exactly to the written bytes. After put its position is at the end.
        ByteBuffer buffer = ByteBuffer.allocateDirect(stream.size());
        buffer.put(stream.buffer(), 0, stream.size());
        return buffer;
    }

    @Override
    public Object decode(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Reads must use native order to match writeBytesOf and the typed-array views below.
        message.order(ByteOrder.nativeOrder());
        Object value = readValue(message);
        // Trailing bytes mean the message was not exactly one value, so it is rejected.
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    public void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(0);
        } else if (value instanceof Boolean) {
            // true and false have type bytes of their own and no payload.
            stream.write((Boolean) value ? 1 : 2);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            // Short and Byte widen to int and decode back as Integer.
            stream.write(3);
            writeInt(stream, ((Number) value).intValue());
        } else if (value instanceof Long) {
            stream.write(4);
            writeLong(stream, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            // Float widens to double and decodes back as Double. The padding puts the 8 value
            // bytes at a multiple of 8: a double sent alone writes type 6 at offset 0, zeros at 1
            // to 7 and the value at 8.
            stream.write(6);
            writeAlignment(stream, 8);
            writeLong(stream, Double.doubleToLongBits(((Number) value).doubleValue()));
        } else if (value instanceof CharSequence) {
            stream.write(7);
            // The size written is the UTF-8 byte length, not the character count: "é" has size 2.
            writeBytes(stream, value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(8);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof int[]) {
            int[] array = (int[]) value;
            stream.write(9);
            // The size comes before the padding, so the padding depends on where the size ended.
            // An int[] of 3 sent alone writes the type at 0, the size at 1, zeros at 2 and 3, and
            // the ints from 4.
            writeSize(stream, array.length);
            writeAlignment(stream, 4);
            for (int n : array) {
                writeInt(stream, n);
            }
        } else if (value instanceof long[]) {
            long[] array = (long[]) value;
            stream.write(10);
            writeSize(stream, array.length);
            writeAlignment(stream, 8);
            for (long n : array) {
                writeLong(stream, n);
            }
        } else if (value instanceof double[]) {
            double[] array = (double[]) value;
            stream.write(11);
            writeSize(stream, array.length);
            writeAlignment(stream, 8);
            for (double d : array) {
                writeLong(stream, Double.doubleToLongBits(d));
            }
        } else if (value instanceof List) {
            List list = (List) value;
            stream.write(12);
            writeSize(stream, list.size());
            for (Object element : list) {
                writeValue(stream, element);
            }
        } else if (value instanceof Map) {
            Map map = (Map) value;
            stream.write(13);
            writeSize(stream, map.size());
            // Entries are written in the map's iteration order; decode rebuilds them into a
            // HashMap, so that order is not kept.
            for (Object entry : map.entrySet()) {
                writeValue(stream, ((Map.Entry) entry).getKey());
                writeValue(stream, ((Map.Entry) entry).getValue());
            }
        } else if (value instanceof float[]) {
            float[] array = (float[]) value;
            stream.write(14);
            writeSize(stream, array.length);
            writeAlignment(stream, 4);
            for (float f : array) {
                writeInt(stream, Float.floatToIntBits(f));
            }
        } else {
            // Any other type, a Set for example, fails the whole encode.
            throw new IllegalArgumentException("Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    public Object readValue(ByteBuffer buffer) {
        // A message that ends where a type byte should be is reported as corrupted.
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        byte type = buffer.get();
        switch (type) {
            case 0:
                return null;
            case 1:
                return true;
            case 2:
                return false;
            case 3:
                // Multi-byte reads use the order that decode set.
                return buffer.getInt();
            case 4:
                return buffer.getLong();
            case 6:
                readAlignment(buffer, 8);
                return buffer.getDouble();
            case 7:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case 8:
                return readBytes(buffer);
            case 9: {
                int[] array = new int[readSize(buffer)];
                readAlignment(buffer, 4);
                // The typed view starts at the current position but does not move it, so the
                // position is advanced by hand, 4 bytes per element.
                buffer.asIntBuffer().get(array);
                buffer.position(buffer.position() + 4 * array.length);
                return array;
            }
            case 10: {
                long[] array = new long[readSize(buffer)];
                readAlignment(buffer, 8);
                // Same as above with 8 bytes per element.
                buffer.asLongBuffer().get(array);
                buffer.position(buffer.position() + 8 * array.length);
                return array;
            }
            case 11: {
                double[] array = new double[readSize(buffer)];
                readAlignment(buffer, 8);
                buffer.asDoubleBuffer().get(array);
                buffer.position(buffer.position() + 8 * array.length);
                return array;
            }
            case 12: {
                int size = readSize(buffer);
                ArrayList list = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case 13: {
                int size = readSize(buffer);
                // A key that appears twice keeps its last value.
                HashMap map = new HashMap();
                for (int i = 0; i < size; i++) {
                    Object key = readValue(buffer);
                    map.put(key, readValue(buffer));
                }
                return map;
            }
            case 14: {
                float[] array = new float[readSize(buffer)];
                readAlignment(buffer, 4);
                buffer.asFloatBuffer().get(array);
                buffer.position(buffer.position() + 4 * array.length);
                return array;
            }
            default:
                // Any type byte without a case is rejected.
                throw new IllegalArgumentException("Message corrupted");
        }
    }

    private static void writeSize(ByteArrayOutputStream stream, int size) {
        // A size of 10 writes one byte, 10; 300 writes 254 and then 300 in two bytes; 70000 writes
        // 255 and then four bytes.
        if (size < 254) {
            stream.write(size);
        } else if (size <= 0xffff) {
            stream.write(254);
            writeBytesOf(stream, size, 2);
        } else {
            stream.write(255);
            writeInt(stream, size);
        }
    }

    private static void writeInt(ByteArrayOutputStream stream, int value) {
        writeBytesOf(stream, value, 4);
    }

    private static void writeLong(ByteArrayOutputStream stream, long value) {
        writeBytesOf(stream, value, 8);
    }

    private static void writeBytesOf(ByteArrayOutputStream stream, long value, int count) {
        for (int i = 0; i < count; i++) {
            // Little-endian writes the lowest byte first: 0x0102 in two bytes gives 02 01, and
            // big-endian gives 01 02. Only the low count bytes of the value are written.
            int shift = 8 * (LITTLE_ENDIAN ? i : count - 1 - i);
            stream.write((int) (value >>> shift) & 0xff);
        }
    }

    private static void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    private static void writeAlignment(ByteArrayOutputStream stream, int alignment) {
        // Pads with zeros up to the next multiple: at size 5 with alignment 8 three zeros are
        // written to reach 8, and at 8 none are.
        int mod = stream.size() % alignment;
        if (mod != 0) {
            for (int i = 0; i < alignment - mod; i++) {
                stream.write(0);
            }
        }
    }

    private static int readSize(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        // Masked to 0 to 255 because the size byte is unsigned but Java bytes are signed.
        int size = buffer.get() & 0xff;
        if (size < 254) {
            return size;
        }
        // getChar reads an unsigned 16-bit value, matching the two bytes that writeSize writes for
        // sizes 254 to 0xffff.
        return size == 254 ? buffer.getChar() : buffer.getInt();
    }

    private static byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        // Throws BufferUnderflowException when fewer bytes remain than the size says.
        buffer.get(bytes);
        return bytes;
    }

    private static void readAlignment(ByteBuffer buffer, int alignment) {
        // position() counts from the buffer's start, so the buffer must begin at the message start
        // for these offsets to match the writer's.
        int mod = buffer.position() % alignment;
        if (mod != 0) {
            buffer.position(buffer.position() + alignment - mod);
        }
    }
}
