/*
 * Only draws: other code sets touchX, touchY, radius and mode, and the view redraws from those
 * fields when invalidated.
 */
package erased.pic.restores;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the brush circle of radius at the touch point, raised by offset so the finger doesn't hide
 * it. It shows in any mode but 0, the eraser's zoom mode.
 */
public class BrushImageView extends View {
    public float radius;
    public float offset;
    public float touchX, touchY;
    public int mode;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels, which is 120 at density 2.
        offset = 60 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.RED);
    }

    public void setMODE(int mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Before any touch, the circle sits at the centre: touchY is placed offset below the
        // middle, and the circle is drawn offset above touchY.
        touchX = w / 2f;
        touchY = h / 2f + offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode != 0) {
            canvas.drawCircle(touchX, touchY - offset, radius, paint);
            // A 4-pixel dot marks the finger itself, below the circle.
            canvas.drawCircle(touchX, touchY, 4, paint);
        }
    }
}
