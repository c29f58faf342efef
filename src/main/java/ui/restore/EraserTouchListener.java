package ui.restore;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brarenix.lastact.RestorePic;

public class EraserTouchListener implements View.OnTouchListener {
    public final RestorePic activity;

    public EraserTouchListener(RestorePic restorePic) {
        activity = restorePic;
    }

    /**
     * Action 0 is ACTION_DOWN and 1 is ACTION_UP. Codes carrying pointer-index bits never match.
     * Returning true keeps the rest of the gesture coming.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == 0) {
            Log.d("CutCutActivity", " MotionEvent.ACTION_DOWN");
            activity.clearMaskedPixels();
        } else
            if (action == 1) {
                Log.d("CutCutActivity", " MotionEvent.ACTION_UP:");
                activity.restoreMaskedPixels();
            }
        return true;
    }
}
