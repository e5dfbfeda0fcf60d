/*
 * Checks how the host view passes input to the Flutter engine. Key presses go to the framework on
 * flutter/keyevent, and they edit the focused text field only when the framework does not report
 * them handled. Semantics actions are forwarded with their node id, and touch events become packed
 * pointer records for the renderer. focusField attaches a text client through the view's text
 * input and returns the input connection that edits are applied to.
 */
package ru.meldavia.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import io.flutter.embedding.engine.DartHost;

import java.nio.ByteBuffer;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AccessibilityAction;
import unnamed.FlutterHostView;
import unnamed.InputConnectionAdapter;
import unnamed.JsonCodec;

@RunWith(RobolectricTestRunner.class)
public class EngineInputTest {
    private FlutterHostView view;

    @Before
    public void setUp() {
        view = Robolectric.buildActivity(MainActivity.class).setup().get().hostView;
    }

    private InputConnectionAdapter focusField(String text) {
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        // Client id 1 reappears as the first element of each recorded editing state.
        view.textInput.setClient(1, info, text);
        return view.textInput.lastInputConnection;
    }

    private void press(int keyCode) {
        // The key code is also passed as the scan code, with repeat 0, no meta state and device id
        // -1.
        view.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, 0, -1, keyCode));
        // Idling lets the reply to the key event be processed before the field is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unhandledKeysEditTheFocusedField() {
        InputConnectionAdapter field = focusField("xy");
        // Left moves the cursor from the end at 2 to 1, so typing a gives xay with the cursor at
        // 2. The recorded state holds client 1, the text and a selection from 2 to 2.
        press(KeyEvent.KEYCODE_DPAD_LEFT);
        press(KeyEvent.KEYCODE_A);
        assertEquals("xay", field.editable.toString());
        assertEquals(2, Selection.getSelectionStart(field.editable));
        assertArrayEquals(new Object[] {1, "xay", 2, 2}, view.textInput.editingStates.get(1));
    }

    @Test
    public void keysTheFrameworkHandledLeaveTheTextAlone() {
        // Answering handled true for every key event makes the framework claim the press, so the
        // field keeps xy.
        DartHost.current().answers.put("flutter/keyevent", message -> {
            ByteBuffer reply = JsonCodec.INSTANCE.encode(Map.of("handled", true));
            // Flipping turns the freshly written buffer into one readable from its start.
            reply.flip();
            return reply;
        });
        InputConnectionAdapter field = focusField("xy");
        press(KeyEvent.KEYCODE_A);
        assertEquals("xy", field.editable.toString());
    }

    @Test
    public void semanticsActionsReachTheEngine() {
        view.accessibilityChannel.dispatchSemanticsAction2(3, AccessibilityAction.TAP);
        // Tapping node 3 is recorded by the JNI layer as node 3, the TAP action and a null
        // argument.
        assertArrayEquals(new Object[] {3, AccessibilityAction.TAP, null}, view.engine.flutterJNI.semanticsActions.get(0));
    }

    @Test
    public void twoFingerTouchSendsTwoPointerRecords() {
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            pointers[i].id = i;
            pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            // The two pointers sit at x 10 and x 110.
            coords[i].x = 10 + 100 * i;
        }
        // This is one ACTION_MOVE at event time 5 carrying both pointers.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        ByteBuffer packet = view.engine.renderer.pointerPackets.get(0);
        // Each pointer becomes 36 fields of 8 bytes, so two pointers fill 576 bytes. The third
        // field of the first record holds the event time 5, and the eighth field of the second
        // record holds its x of 110.
        assertEquals(2 * 36 * 8, packet.remaining());
        assertEquals(5L, packet.getLong(2 * 8));
        assertEquals(110.0, packet.getDouble(36 * 8 + 7 * 8), 0);
    }
}
