/*
 * Applies seek bar moves as the brush size, except in defaultMode.
 */
package ui.restore;

import android.widget.SeekBar;

import com.brarenix.lastact.RestorePic;

public class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RestorePic activity;

    public SizeSeekBarListener(RestorePic restorePic) {
        activity = restorePic;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // In defaultMode, moves of the bar are ignored and the brush size stays as it was.
        if (activity.currentMode == activity.defaultMode) {
            return;
        }
        activity.setBrushSize(progress);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
