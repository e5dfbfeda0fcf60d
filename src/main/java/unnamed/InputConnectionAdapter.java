/*
 * Selection changes go through setSelection, which reports the whole text and selection unless
 * batchDepth shows an open batch; nested begin calls only raise the depth, so one report follows
 * the outermost end. moveHorizontal and moveVertical compute a new end and keep the start only
 * with extend. Editor actions skip the text and go to the plugin tagged with client.
 */
package unnamed;

import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

/**
 * The focused text field's text and selection as keys edit them. Each edit outside a batch, and
 * each outermost batch as a whole, is reported to the framework through the text input plugin.
 */
public final class InputConnectionAdapter {
    public final io.flutter.plugin.editing.TextInputPlugin plugin;
    public final int client;
    public final EditorInfo editorInfo;
    public final SpannableStringBuilder editable;
    public int batchDepth;

    public InputConnectionAdapter(io.flutter.plugin.editing.TextInputPlugin plugin, int client, EditorInfo editorInfo, String text) {
        this.plugin = plugin;
        this.client = client;
        this.editorInfo = editorInfo;
        this.editable = new SpannableStringBuilder(text);
        // A collapsed selection at the end, so the first moves start from the last character.
        Selection.setSelection(this.editable, text.length());
    }

    public void beginBatchEdit() {
        batchDepth++;
    }

    public void endBatchEdit() {
        if (--batchDepth == 0) {
            report();
        }
    }

    public void setSelection(int start, int end) {
        Selection.setSelection(editable, start, end);
        if (batchDepth == 0) {
            report();
        }
    }

    /**
     * Moves the selection's end one character left or right; with extend the start stays.
     */
    public boolean moveHorizontal(boolean left, boolean extend) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        // Selection start and end are -1 when the text carries no selection, and nothing moves.
        if (start < 0 || end < 0) {
            return false;
        }
        int target;
        if (left) {
            // offsetByCodePoints steps over a surrogate pair as one character; at either edge the
            // end stays. Example: "ab" with selection 1..1 moved left gives 0..0, or 1..0 with
            // extend.
            target = end > 0 ? Character.offsetByCodePoints(editable, end, -1) : 0;
        } else {
            target = end < editable.length() ? Character.offsetByCodePoints(editable, end, 1) : end;
        }
        setSelection(extend ? start : target, target);
        return true;
    }

    /**
     * Moves the selection's end to the same column of the line above or below, or to the text's
     * start or end from the first or last line; with extend the start stays.
     */
    public boolean moveVertical(boolean up, boolean extend) {
        int start = Selection.getSelectionStart(editable);
        int end = Selection.getSelectionEnd(editable);
        if (start < 0 || end < 0) {
            return false;
        }
        String text = editable.toString();
        // Example: in "abc\nde\nfghij" with end 9, lineStart is 7 and column 2; moving up gives
        // min(4 + 2, 6) = 6, the end of "de", as the column is clamped to the shorter line. With
        // end 0 the search starts at -1, so lineStart is 0.
        int lineStart = text.lastIndexOf('\n', end - 1) + 1;
        int column = end - lineStart;
        int target;
        if (up) {
            target = lineStart == 0 ? 0 : Math.min(text.lastIndexOf('\n', lineStart - 2) + 1 + column, lineStart - 1);
        } else {
            // Moving down from end 1 in the same text: lineEnd 3, nextEnd 6, target min(3 + 1 + 1,
            // 6) = 5, column 1 of "de"; on the last line the target is the text's end.
            int lineEnd = text.indexOf('\n', end);
            int nextEnd = lineEnd < 0 ? -1 : text.indexOf('\n', lineEnd + 1);
            target = lineEnd < 0 ? text.length() : Math.min(lineEnd + 1 + column, nextEnd < 0 ? text.length() : nextEnd);
        }
        setSelection(extend ? start : target, target);
        return true;
    }

    public void performEditorAction(int action) {
        plugin.performAction(client, action);
    }

    private void report() {
        plugin.updateEditingState(client, editable.toString(),
                Selection.getSelectionStart(editable), Selection.getSelectionEnd(editable));
    }
}
