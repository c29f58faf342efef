/*
 * Writes the picked colour into Activity_Text.shadowColor and reapplies the shadow layer with the
 * activity's current radius and offsets, so only the colour changes. Cancelling leaves both the
 * field and the preview as they were.
 */
package listener;

import colorpicker.ColorPickerDialog;

import com.dalritec.main.Activity_Text;

/** The shadow colour picker: the preview text's shadow takes the picked colour. */
public class ShadowColorListener implements ColorPickerDialog.OnColorSelectedListener {

    public final Activity_Text activity;

    public ShadowColorListener(Activity_Text activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(ColorPickerDialog dialog, int color) {
        activity.shadowColor = color;
        activity.previewText.setShadowLayer(activity.shadowRadius, activity.shadowDx,
                activity.shadowDy, color);
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {
    }
}
