package ui.restore;

import android.widget.SeekBar;

import com.brarenix.lastact.RestorePic;

/**
 * Ignores progress in defaultMode. In any other mode the raw progress becomes the brush size.
 */
public class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RestorePic activity;

    public SizeSeekBarListener(RestorePic restorePic) {
        activity = restorePic;
    }

    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (activity.currentMode == activity.defaultMode) {
            int ratio = (activity.maxValue - activity.minValue) / activity.maxValue;
            return;
        }
        RestorePic restorePic = activity;
        restorePic.setBrushSize(i);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
