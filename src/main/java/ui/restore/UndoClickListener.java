/*
 * Steps the mask back one state by moving the top of the undo stack to the redo stack and
 * redrawing the state beneath it. It then refreshes pixels for the current tool and updates the
 * undo and redo buttons.
 */
package ui.restore;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import com.brarenix.lastact.RestorePic;

public class UndoClickListener implements View.OnClickListener {
    public final RestorePic activity;

    public UndoClickListener(RestorePic restorePic) {
        activity = restorePic;
    }

    public void onClick(View view) {
        if (activity.undoStack.size() > 0) {
            activity.maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            activity.redoStack.push(activity.undoStack.pop());
            // When the undo stack becomes empty, the base image sourceBitmap is drawn instead.
            // With undo holding A and B, the first undo pushes B onto redo and draws A. A second
            // undo pushes A and draws sourceBitmap.
            if (activity.undoStack.empty()) {
                activity.maskCanvas.drawBitmap(activity.sourceBitmap, 0.0f, 0.0f, null);
            } else {
                activity.maskCanvas.drawBitmap(activity.undoStack.peek(), 0.0f, 0.0f, null);
            }
        }
        if (activity.currentMode == activity.patternMode) {
            activity.restoreMaskedPixels();
        } else {
            activity.clearMaskedPixels();
        }
        activity.updateUndoRedoButtons();
    }
}
