/*
 * Converts Android MotionEvents into one direct, little-endian buffer of fixed-size pointer
 * records and hands it to the Flutter renderer. onTouchEvent picks which pointers to encode,
 * mapPointerKind turns the masked action into a change code, and writePointerPacket appends each
 * record, mapping positions through the given matrix. A mouse down with no buttons pressed stores
 * its start in pointerPositions. Later records for that device are rewritten with change codes 7,
 * 8 or 9 and kind 4, and carry the offset from that start. With tracksEvents set, each encoded
 * event is also copied into the shared DataHolder under a new id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.PriorityQueue;

public final class PointerEventEncoder {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    public final io.flutter.embedding.engine.renderer.FlutterRenderer renderer;
    /**
     * Every encoder shares this one holder, which is created by the first encoder constructed.
     */
    public final DataHolder eventPool;
    /**
     * Maps a device id (pointer id and tool type) to the matrix-mapped position where a stored
     * gesture began.
     */
    public final HashMap pointerPositions = new HashMap();
    public final boolean tracksEvents;
    /**
     * 0 means the list item height has not been resolved yet.
     */
    public int cachedItemHeight;

    public PointerEventEncoder(io.flutter.embedding.engine.renderer.FlutterRenderer renderer, boolean tracksEvents) {
        this.renderer = renderer;
        if (DataHolder.shared == null) {
            DataHolder.shared = new DataHolder(3);
        }
        this.eventPool = DataHolder.shared;
        this.tracksEvents = tracksEvents;
    }

    // Sends one packet to the renderer: on a press only the pressed pointer, on a release the other
    // fingers as batched moves and then the released pointer, otherwise every pointer.
    public final boolean onTouchEvent(MotionEvent motionEvent, Matrix matrix) {
        int pointerCount = motionEvent.getPointerCount();
        // Each record is 36 eight-byte fields, 288 bytes. A press or other action writes at most
        // pointerCount records, and a release writes one per other finger plus the released
        // pointer, so the buffer fits; adding a field means growing this size.
        ByteBuffer packet = ByteBuffer.allocateDirect(pointerCount * 36 * 8);
        packet.order(ByteOrder.LITTLE_ENDIAN);
        int action = motionEvent.getActionMasked();
        int pointerChange = mapPointerKind(action);
        int actionIndex = motionEvent.getActionIndex();
        if (action == 0 || action == 5) {
            writePointerPacket(motionEvent, actionIndex, pointerChange, 0, matrix, packet, null);
        } else if (action == 1 || action == 6) {
            for (int p = 0; p < pointerCount; p++) {
                if (p != actionIndex && motionEvent.getToolType(p) == 1) {
                    writePointerPacket(motionEvent, p, 5, 1, matrix, packet, null);
                }
            }
            writePointerPacket(motionEvent, actionIndex, pointerChange, 0, matrix, packet, null);
        } else {
            for (int p = 0; p < pointerCount; p++) {
                writePointerPacket(motionEvent, p, pointerChange, 0, matrix, packet, null);
            }
        }
        // The length passed is the number of bytes written. An unmapped action writes no records,
        // yet the empty packet is still sent and true is returned.
        this.renderer.dispatchPointerDataPacket(packet, packet.position());
        return true;
    }

    /**
     * Maps actions 0 and 5 to 4, 1 and 6 to 6, 2 to 5, 3 to 0, 7 and 8 to 3, and any other action
     * to -1, which writePointerPacket skips.
     */
    public static int mapPointerKind(int action) {
        if (action != 0) {
            if (action != 1) {
                if (action == 5) {
                    return 4;
                }
                if (action != 6) {
                    if (action == 2) {
                        return 5;
                    }
                    if (action != 7) {
                        if (action == 3) {
                            return 0;
                        }
                        if (action != 8) {
                            return -1;
                        }
                    }
                    return 3;
                }
            }
            return 6;
        }
        return 4;
    }

    // Appends one fixed-layout pointer record for the given pointer to the buffer.
    public final void writePointerPacket(MotionEvent motionEvent, int pointerIndex, int pointerChange, int pointerData, Matrix matrix, ByteBuffer byteBuffer, Context context) {
        if (pointerChange == -1) {
            return;
        }
        int pointerId = motionEvent.getPointerId(pointerIndex);
        // The tool type goes into the low three bits, so the same pointer id with different tools
        // gives different devices; pointer id 2 with tool type 1 gives 17.
        int device = (pointerId << 3) | (motionEvent.getToolType(pointerIndex) & 7);
        int toolType = motionEvent.getToolType(pointerIndex);
        int kind;
        // Tool types 1, 2, 3 and 4 become kinds 0, 2, 1 and 3; any other tool type becomes 5.
        if (toolType == 1) {
            kind = 0;
        } else if (toolType == 2) {
            kind = 2;
        } else if (toolType != 3) {
            kind = toolType != 4 ? 5 : 3;
        } else {
            kind = 1;
        }
        float[] position = {motionEvent.getX(pointerIndex), motionEvent.getY(pointerIndex)};
        matrix.mapPoints(position);
        HashMap hashMap = this.pointerPositions;
        long buttons;
        if (kind == 1) {
            // For kind 1, the low five button bits are kept.
            buttons = motionEvent.getButtonState() & 31;
            // A press with no buttons held on this source starts a stored gesture, and this same
            // record is already written with change 7.
            if (buttons == 0 && motionEvent.getSource() == 8194 && pointerChange == 4) {
                hashMap.put(Integer.valueOf(device), position);
            }
        } else if (kind == 2) {
            // For kind 2, button-state bits 4 to 7 are shifted down; state 0x20 gives 2.
            buttons = ((long) (motionEvent.getButtonState() >> 4)) & 15;
        } else {
            buttons = 0;
        }
        boolean hasStoredPosition = hashMap.containsKey(Integer.valueOf(device));
        int storedChange;
        if (hasStoredPosition) {
            // A stored device turns change 4 into 7, 5 into 8, and 6 or 0 into 9; any other change
            // skips the record entirely.
            if (pointerChange == 4) {
                storedChange = 7;
            } else if (pointerChange == 5) {
                storedChange = 8;
            } else if (pointerChange != 6 && pointerChange != 0) {
                storedChange = -1;
            } else {
                storedChange = 9;
            }
            if (storedChange == -1) {
                return;
            }
        } else {
            storedChange = -1;
        }
        long eventId;
        // The id is a process-wide counter value, and the copy made with MotionEvent.obtain stays
        // in the holder under that id; without tracking, the id is 0.
        if (this.tracksEvents) {
            DataHolder holder = this.eventPool;
            holder.getClass();
            eventId = MotionEventIds.counter.incrementAndGet();
            Object counter = MotionEventIds.counter;
            MotionEvent copy = MotionEvent.obtain(motionEvent);
            ((LongSparseArray) holder.first).put(eventId, copy);
            ((PriorityQueue) holder.second).add(Long.valueOf(eventId));
        } else {
            eventId = 0;
        }
        int signalKind;
        if (motionEvent.getActionMasked() == 8) {
            signalKind = 1;
        } else {
            signalKind = 0;
        }
        // Event time in milliseconds becomes microseconds, so 1500 gives 1500000.
        long eventTime = motionEvent.getEventTime() * 1000;
        byteBuffer.putLong(eventId);
        byteBuffer.putLong(eventTime);
        // A stored gesture overrides the change and sends kind 4 instead of the tool's kind.
        if (hasStoredPosition) {
            byteBuffer.putLong((long) storedChange);
            byteBuffer.putLong(4);
        } else {
            byteBuffer.putLong((long) pointerChange);
            byteBuffer.putLong((long) kind);
        }
        byteBuffer.putLong((long) signalKind);
        byteBuffer.putLong((long) device);
        byteBuffer.putLong(0);
        if (hasStoredPosition) {
            // A stored gesture reports its starting position, and the live movement goes into the
            // offset fields further down.
            float[] storedPosition = (float[]) hashMap.get(Integer.valueOf(device));
            byteBuffer.putDouble((double) storedPosition[0]);
            byteBuffer.putDouble((double) storedPosition[1]);
        } else {
            byteBuffer.putDouble((double) position[0]);
            byteBuffer.putDouble((double) position[1]);
        }
        byteBuffer.putDouble(0.0d);
        byteBuffer.putDouble(0.0d);
        byteBuffer.putLong(buttons);
        byteBuffer.putLong(0);
        byteBuffer.putLong(0);
        byteBuffer.putDouble((double) motionEvent.getPressure(pointerIndex));
        InputDevice.MotionRange motionRange;
        double pressureMin;
        double pressureMax;
        // The pressure range comes from the device when it reports one, else defaults to 0..1.
        if (motionEvent.getDevice() != null && (motionRange = motionEvent.getDevice().getMotionRange(2)) != null) {
            pressureMin = (double) motionRange.getMin();
            pressureMax = (double) motionRange.getMax();
        } else {
            pressureMin = 0.0d;
            pressureMax = 1.0d;
        }
        byteBuffer.putDouble(pressureMin);
        byteBuffer.putDouble(pressureMax);
        if (kind == 2) {
            byteBuffer.putDouble((double) motionEvent.getAxisValue(24, pointerIndex));
            byteBuffer.putDouble(0.0d);
        } else {
            byteBuffer.putDouble(0.0d);
            byteBuffer.putDouble(0.0d);
        }
        byteBuffer.putDouble((double) motionEvent.getSize(pointerIndex));
        byteBuffer.putDouble((double) motionEvent.getToolMajor(pointerIndex));
        byteBuffer.putDouble((double) motionEvent.getToolMinor(pointerIndex));
        byteBuffer.putDouble(0.0d);
        byteBuffer.putDouble(0.0d);
        byteBuffer.putDouble((double) motionEvent.getAxisValue(8, pointerIndex));
        if (kind == 2) {
            byteBuffer.putDouble((double) motionEvent.getAxisValue(25, pointerIndex));
        } else {
            byteBuffer.putDouble(0.0d);
        }
        byteBuffer.putLong((long) pointerData);
        // Scroll deltas are written only for action 8 and are negated; with factor 48, an axis
        // value of 1.0 gives -48.
        if (signalKind == 1) {
            double horizontalFactor;
            double verticalFactor;
            // onTouchEvent passes a null context, so its records use the fixed factor of 48.
            if (context != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    horizontalFactor = (double) ViewConfiguration.get(context).getScaledHorizontalScrollFactor();
                } else {
                    horizontalFactor = (double) getListItemHeight(context);
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    verticalFactor = (double) ViewConfiguration.get(context).getScaledVerticalScrollFactor();
                } else {
                    verticalFactor = (double) getListItemHeight(context);
                }
            } else {
                horizontalFactor = 48.0d;
                verticalFactor = 48.0d;
            }
            byteBuffer.putDouble(horizontalFactor * -motionEvent.getAxisValue(10, pointerIndex));
            byteBuffer.putDouble(verticalFactor * -motionEvent.getAxisValue(9, pointerIndex));
        } else {
            byteBuffer.putDouble(0.0d);
            byteBuffer.putDouble(0.0d);
        }
        // The offset is the current position minus the stored start; start (100,200) and current
        // (130,190) give (30,-10).
        if (hasStoredPosition) {
            float[] storedPosition = (float[]) hashMap.get(Integer.valueOf(device));
            byteBuffer.putDouble((double) (position[0] - storedPosition[0]));
            byteBuffer.putDouble((double) (position[1] - storedPosition[1]));
        } else {
            byteBuffer.putDouble(0.0d);
            byteBuffer.putDouble(0.0d);
        }
        byteBuffer.putDouble(0.0d);
        byteBuffer.putDouble(0.0d);
        byteBuffer.putDouble(1.0d);
        byteBuffer.putDouble(0.0d);
        byteBuffer.putLong(0);
        // The stored start is forgotten only after a record with change 9, which ends the gesture.
        if (hasStoredPosition && storedChange == 9) {
            hashMap.remove(Integer.valueOf(device));
        }
    }

    /**
     * Resolves the theme's preferred list item height once and caches it. A failed lookup returns
     * 48 without caching, so the lookup is tried again on the next call.
     */
    public final int getListItemHeight(Context context) {
        if (this.cachedItemHeight == 0) {
            TypedValue typedValue = new TypedValue();
            if (!context.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, typedValue, true)) {
                return 48;
            }
            this.cachedItemHeight = (int) typedValue.getDimension(context.getResources().getDisplayMetrics());
        }
        return this.cachedItemHeight;
    }
}
