/*
 * Switches the editing screen to the drawMode tool. It recolors the erase icon and label with
 * color_sel1 and the restore, zoom and background ones with color_orange, then hides
 * restoreLayout. It sets drawMode on both the activity and the brush view and reapplies the stored
 * brush size to the tool and the seek bar. Finally it clears masked pixels and hides the compare
 * button.
 */
package ui.restore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;
import com.brarenix.lastact.RestorePic;

public class BrushModeClickListener implements View.OnClickListener {
    public final RestorePic activity;

    public BrushModeClickListener(RestorePic restorePic) {
        activity = restorePic;
    }

    public void onClick(View view) {
        ImageView eraseIcon = activity.eraseIcon;
        eraseIcon.setColorFilter(activity.getResources().getColor(R.color.color_sel1));
        TextView eraseText = activity.eraseText;
        eraseText.setTextColor(activity.getResources().getColor(R.color.color_sel1));
        ImageView restoreIcon = activity.restoreIcon;
        restoreIcon.setColorFilter(activity.getResources().getColor(R.color.color_orange));
        TextView restoreText = activity.restoreText;
        restoreText.setTextColor(activity.getResources().getColor(R.color.color_orange));
        ImageView zoomIcon = activity.zoomIcon;
        zoomIcon.setColorFilter(activity.getResources().getColor(R.color.color_orange));
        TextView zoomText = activity.zoomText;
        zoomText.setTextColor(activity.getResources().getColor(R.color.color_orange));
        ImageView bgIcon = activity.bgIcon;
        bgIcon.setColorFilter(activity.getResources().getColor(R.color.color_orange));
        TextView bgText = activity.bgText;
        bgText.setTextColor(activity.getResources().getColor(R.color.color_orange));
        activity.restoreLayout.setVisibility(View.GONE);
        // Because currentMode is not patternMode, undo and redo will also take the
        // clearMaskedPixels branch while this tool is active.
        activity.currentMode = activity.drawMode;
        activity.brushView.setMODE(activity.currentMode);
        activity.brushLabel.setText("Brush size");

        activity.setBrushSize(activity.brushSize);
        // SeekBar calls its change listener only when this value differs from the current
        // progress.
        activity.sizeSeekBar.setProgress(activity.brushSize);
        activity.clearMaskedPixels();
        activity.compareButton.setVisibility(View.INVISIBLE);
    }
}
