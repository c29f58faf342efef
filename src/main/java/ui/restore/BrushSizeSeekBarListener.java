/*
 * Converts seek bar progress into the brush view's radius and redraws the brush preview at once.
 */
package ui.restore;

import android.widget.SeekBar;

import com.brarenix.lastact.RestorePic;

import erased.pic.restores.BrushImageView;

public class BrushSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    public final RestorePic activity;

    public BrushSizeSeekBarListener(RestorePic restorePic) {
        activity = restorePic;
    }
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The +1 keeps the radius at least 1 when progress is 0. With progress 20 and brushScale
        // 1.5, the radius is 30 + 1 = 31.
        int brushRadius =
                (int) (progress * activity.brushScale) +
                        1;
        float radius = brushRadius;
        activity.brushRadius = (int) radius;
        BrushImageView brushView = activity.brushView;
        float radiusChange = radius - brushView.radius;
        // Moves the offset by the same amount as the radius changed. Going from radius 10 to 31
        // adds 21 to it.
        brushView.offset = brushView.offset + radiusChange;
        brushView.radius = radius;
        brushView.invalidate();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
