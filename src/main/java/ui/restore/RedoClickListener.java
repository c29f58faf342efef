/*
 * Reapplies the most recent undone mask state, then refreshes pixels for the current tool and the
 * undo and redo buttons.
 */
package ui.restore;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.brarenix.lastact.RestorePic;

public class RedoClickListener implements View.OnClickListener {
    public final RestorePic activity;

    public RedoClickListener(RestorePic restorePic) {
        activity = restorePic;
    }

    public void onClick(View view) {
        // With an empty redo stack, nothing is drawn, but the pixel refresh and button update
        // still run.
        if (activity.redoStack.size() > 0) {
            activity.maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Bitmap redone = activity.redoStack.pop();
            // The state goes back onto the undo stack, so a following undo can reverse this redo.
            activity.undoStack.push(redone);
            activity.maskCanvas.drawBitmap(redone, 0.0f, 0.0f, null);
        }
        // The same branch as undo: patternMode restores masked pixels and any other mode clears
        // them.
        if (activity.currentMode == activity.patternMode) {
            activity.restoreMaskedPixels();
        } else {
            activity.clearMaskedPixels();
        }
        activity.updateUndoRedoButtons();
    }
}
