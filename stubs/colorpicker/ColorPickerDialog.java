// Stand-in for a colour-picker dialog library: dialog is an AlertDialog with seek bars for hue,
// saturation and value, set from the given colour, over a swatch of the current choice. OK calls
// onColorSelected(this, colour), Cancel (or backing out) calls onCancel(this). With supportsAlpha
// the given colour's alpha is kept; without it the result is opaque.
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog {
    public final AlertDialog dialog;

    private final float[] hsv = new float[3];
    private final int alpha;
    private final View swatch;

    public ColorPickerDialog(Context context, int color, boolean supportsAlpha,
            final OnColorSelectedListener listener) {
        Color.colorToHSV(color, hsv);
        alpha = supportsAlpha ? Color.alpha(color) : 0xff;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        swatch = new View(context);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3 * padding));
        layout.addView(seekBar(context, 0, 360, hsv[0]));
        layout.addView(seekBar(context, 1, 100, hsv[1] * 100));
        layout.addView(seekBar(context, 2, 100, hsv[2] * 100));
        showColor();

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok,
                        (d, which) -> listener.onColorSelected(this, getColor()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onCancel(this))
                .setOnCancelListener(d -> listener.onCancel(this))
                .create();
    }

    private SeekBar seekBar(Context context, final int component, int max, float value) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(Math.round(value));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[component] = component == 0 ? progress : progress / 100f;
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }

    private int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    private void showColor() {
        swatch.setBackgroundColor(getColor());
    }

    public interface OnColorSelectedListener {
        void onColorSelected(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }
}
