/*
 * Stores the picked colour in editor.defaultColor, then clears mainImage's bitmap so that its
 * background, set to the same colour, shows instead. A cancel leaves the field, the bitmap and the
 * background untouched.
 */
package tools;

import colorpicker.ColorPickerDialog;

import com.dalritec.main.Activity_Editor;

/**
 * The editor's paint picker: the main image gives way to the picked colour, which also becomes
 * the colour the picker opens with next time.
 */
public class PaintCallback implements ColorPickerDialog.OnColorSelectedListener {

    public final Activity_Editor editor;

    public PaintCallback(Activity_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onColorSelected(ColorPickerDialog dialog, int color) {
        editor.defaultColor = color;
        editor.mainImage.setImageBitmap(null);
        editor.mainImage.setBackgroundColor(color);
    }

    @Override
    public void onCancel(ColorPickerDialog dialog) {
    }
}
