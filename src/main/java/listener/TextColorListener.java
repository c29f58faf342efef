/*
 * Stores the picked colour in Activity_Text.textColor and applies it to previewText at once, so
 * the two are equal after every pick. A cancel changes neither.
 */
package listener;

import colorpicker.ColorPickerDialog;

import com.dalritec.main.Activity_Text;

/** The text colour picker: the preview text takes the picked colour, which the picker keeps. */
public class TextColorListener implements ColorPickerDialog.OnColorSelectedListener {

    public final Activity_Text activity;

    public TextColorListener(Activity_Text activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(ColorPickerDialog dialog, int color) {
        activity.textColor = color;
        activity.previewText.setTextColor(color);
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {
    }
}
