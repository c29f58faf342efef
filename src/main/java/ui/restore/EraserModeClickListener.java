/*
 * Switches the editing screen to the patternMode tool. It recolors the restore icon and label with
 * color_sel1 and the erase, zoom and background ones with color_orange, then hides restoreLayout.
 * It reapplies the stored brush size, restores masked pixels and shows the compare button.
 */
package ui.restore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;
import com.brarenix.lastact.RestorePic;

public class EraserModeClickListener implements View.OnClickListener {
    public final RestorePic activity;

    public EraserModeClickListener(RestorePic restorePic) {
        activity = restorePic;
    }

    public void onClick(View view) {
        ImageView eraseIcon = activity.eraseIcon;
        eraseIcon.setColorFilter(activity.getResources().getColor(R.color.color_orange));
        TextView eraseText = activity.eraseText;
        eraseText.setTextColor(activity.getResources().getColor(R.color.color_orange));
        ImageView restoreIcon = activity.restoreIcon;
        restoreIcon.setColorFilter(activity.getResources().getColor(R.color.color_sel1));
        TextView restoreText = activity.restoreText;
        restoreText.setTextColor(activity.getResources().getColor(R.color.color_sel1));
        ImageView zoomIcon = activity.zoomIcon;
        zoomIcon.setColorFilter(activity.getResources().getColor(R.color.color_orange));
        TextView zoomText = activity.zoomText;
        zoomText.setTextColor(activity.getResources().getColor(R.color.color_orange));
        ImageView bgIcon = activity.bgIcon;
        bgIcon.setColorFilter(activity.getResources().getColor(R.color.color_orange));
        TextView bgText = activity.bgText;
        bgText.setTextColor(activity.getResources().getColor(R.color.color_orange));
        activity.restoreLayout.setVisibility(View.GONE);
        activity.brushLabel.setText("Brush size");
        // The brush view still draws in drawMode, as the brush tool does. Only the activity's
        // currentMode becomes patternMode, so undo and redo take the restoreMaskedPixels branch
        // while this tool is active.
        activity.brushView.setMODE(activity.drawMode);
        activity.currentMode = activity.patternMode;
        activity.setBrushSize(activity.brushSize);
        activity.sizeSeekBar.setProgress(activity.brushSize);
        activity.restoreMaskedPixels();
        activity.compareButton.setVisibility(View.VISIBLE);
    }
}
