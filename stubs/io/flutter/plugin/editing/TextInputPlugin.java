// Stands in for the Flutter engine's text input plugin (io.flutter.plugin.editing.TextInputPlugin):
// it keeps the connection of the focused text field and records the editing states and editor
// actions that field reports to the framework.
package io.flutter.plugin.editing;

import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.InputConnectionAdapter;

public class TextInputPlugin {
    /** Stands in for the input method manager. */
    public static final class Ime {
        public boolean acceptingText;

        public boolean isAcceptingText() {
            return acceptingText;
        }
    }

    public final Ime inputMethodManager = new Ime();
    public InputConnectionAdapter lastInputConnection;
    /** Each reported state as {client, text, selection start, selection end}. */
    public final List<Object[]> editingStates = new ArrayList<>();
    /** Each performed action as {client, action}. */
    public final List<int[]> actions = new ArrayList<>();

    /** The framework focusing a text field of the given client with the given text. */
    public void setClient(int client, EditorInfo editorInfo, String text) {
        // Builds the connection at once and marks the input method as accepting text, where
        // Flutter's plugin waits for the input method to ask for a connection.
        lastInputConnection = new InputConnectionAdapter(this, client, editorInfo, text);
        inputMethodManager.acceptingText = true;
    }

    public void updateEditingState(int client, String text, int selectionStart, int selectionEnd) {
        // Records the state instead of sending it to the framework over the text input channel.
        editingStates.add(new Object[] {client, text, selectionStart, selectionEnd});
    }

    public void performAction(int client, int action) {
        actions.add(new int[] {client, action});
    }
}
