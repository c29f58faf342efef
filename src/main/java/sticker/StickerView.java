/*
 * The bitmap's placement is a single Matrix from bitmap pixels to view coordinates. place() sets
 * it once, when a bitmap and a view size both exist. Moves and pinches then post-translate and
 * post-scale it, and drawing and hit tests both read it through getBitmapBounds. Only scale and
 * translation are ever applied, so the mapped bounds are an exact axis-aligned box. The view
 * removes itself from its parent before it calls onRemove.
 */
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bitmap on the editor's canvas that a finger moves and a pinch scales. The view may fill the
 * whole canvas: only touches on the bitmap (or, in edit mode, on a handle) are taken, the rest go
 * to the views beneath. In edit mode a frame is drawn round the bitmap with a delete handle at its
 * top-left corner and a duplicate handle at its top-right corner.
 */
public class StickerView extends View {

    public interface OperationListener {
        default void onSelect(StickerView sticker) {
        }

        default void onRemove() {
        }

        default void onDuplicate(StickerView sticker) {
        }
    }

    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    /**
     * Each new bitmap clears placed, so place() fits it afresh. inEdit both draws the frame and
     * handles and turns on the handle hit tests.
     */
    public boolean placed, inEdit;
    public OperationListener listener;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float handleRadius;
    public float lastX, lastY, lastSpacing;

    public StickerView(Context context) {
        super(context);
        // Example: at density 2 the radius is 28 px, the strokes are 5.6 px and a handle's hit
        // area reaches 42 px from its corner.
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(handleRadius / 5);
        framePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(handleRadius / 5);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Where the bitmap stands in the view, after the moves and pinches so far. */
    private RectF getBitmapBounds() {
        place();
        RectF bounds = new RectF(0, 0, bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    /** First placing, once the view has a size: centred, shrunk to fit within 4/5 of the view. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 2000x1000 bitmap in a 1080x1920 view gets 0.8 * min(0.54, 1.92) = 0.432, so
        // it shows at 864x432 at (108, 744). The cap of 1 keeps small bitmaps at their own size.
        float scale = Math.min(1f, 0.8f * Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight()));
        // setScale replaces the whole matrix, so a new bitmap drops the previous moves and
        // pinches.
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        place();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            RectF bounds = getBitmapBounds();
            canvas.drawRect(bounds, framePaint);
            drawHandle(canvas, bounds.left, bounds.top, Color.RED, false);
            drawHandle(canvas, bounds.right, bounds.top, Color.rgb(0x2e, 0x7d, 0x32), true);
        }
    }

    /** A filled circle with a white cross (delete) or plus (duplicate). */
    private void drawHandle(Canvas canvas, float x, float y, int color, boolean plus) {
        handlePaint.setColor(color);
        canvas.drawCircle(x, y, handleRadius, handlePaint);
        handlePaint.setColor(Color.WHITE);
        float arm = handleRadius / 2;
        if (plus) {
            canvas.drawLine(x - arm, y, x + arm, y, handlePaint);
            canvas.drawLine(x, y - arm, x, y + arm, handlePaint);
        } else {
            canvas.drawLine(x - arm, y - arm, x + arm, y + arm, handlePaint);
            canvas.drawLine(x - arm, y + arm, x + arm, y - arm, handlePaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        // A touch counts up to 1.5 radii from the corner, a little beyond the drawn circle.
        return Math.hypot(x - handleX, y - handleY) <= handleRadius * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = getBitmapBounds();
                // Handles are tested before the bounds because half of each handle lies outside
                // the bitmap. When the bitmap is so narrow that the two hit areas overlap, delete
                // wins.
                if (inEdit && onHandle(x, y, bounds.left, bounds.top)) {
                    if (getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(this);
                    }
                    if (listener != null) {
                        listener.onRemove();
                    }
                    return true;
                }
                if (inEdit && onHandle(x, y, bounds.right, bounds.top)) {
                    if (listener != null) {
                        listener.onDuplicate(this);
                    }
                    return true;
                }
                // Refusing the DOWN means this view gets none of the gesture's later events, so
                // the touch goes to the views beneath.
                if (!bounds.contains(x, y)) {
                    return false;
                }
                // onSelect fires only for a sticker not already in edit mode, so a tap on the
                // selected sticker just starts a move.
                if (!inEdit && listener != null) {
                    listener.onSelect(this);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float spacing = spacing(event);
                    if (lastSpacing > 0 && spacing > 0) {
                        // The ratio is taken against the previous move, so the steps compound.
                        // Example: spacings of 100, 120 and 150 give 1.2 then 1.25, a total of
                        // 1.5, applied about the fingers' midpoint.
                        float scale = spacing / lastSpacing;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpacing = spacing;
                } else {
                    // The view itself never moves, only the matrix does, so local coordinates stay
                    // steady and each step adds just the change since the last event.
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen carries on the move from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                lastSpacing = 0;
                return true;
            default:
                return true;
        }
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
