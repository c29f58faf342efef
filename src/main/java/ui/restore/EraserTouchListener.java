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
     * The action is compared whole, so codes carrying pointer-index bits never match.
     * Returning true keeps the rest of the gesture coming.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Log.d("CutCutActivity", " MotionEvent.ACTION_DOWN");
            activity.clearMaskedPixels();
        } else
            if (action == MotionEvent.ACTION_UP) {
                Log.d("CutCutActivity", " MotionEvent.ACTION_UP:");
                activity.restoreMaskedPixels();
            }
        return true;
    }
}
