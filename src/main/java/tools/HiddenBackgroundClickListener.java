/*
 * Adds no behaviour: the constructor forwards the editor and index, and the inherited onClick does
 * the loading.
 */
package tools;

import com.dalritec.main.Activity_Editor;

/** The hidden background list's listener: the same as the visible list's. */
public class HiddenBackgroundClickListener extends BackgroundClickListener {

    public HiddenBackgroundClickListener(Activity_Editor editor, int index) {
        super(editor, index);
    }
}
