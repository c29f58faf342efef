/*
 * Gesture state lives in public fields between calls. A drag keeps the finger's screen position
 * and the view's translation from its start, and a pinch keeps the finger spacing and scale from
 * its start. Every move is measured against those starting values rather than against the previous
 * event. Returning true for every event keeps the whole gesture coming to this listener.
 */
package listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two (a pinch).
 */
public class ImageTouchListener implements View.OnTouchListener {
    public float startX, startY, startTranslationX, startTranslationY;
    public float startSpacing, startScale;
    public boolean reanchor;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(view, event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen carries on the drag from its next move.
                reanchor = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startSpacing > 0) {
                    // Example: fingers 200 px apart at scale 1 that spread to 300 px give 1 * 300
                    // / 200 = 1.5. The startSpacing check skips scaling when the pinch began with
                    // both fingers on one point.
                    float scale = startScale * spacing(view, event) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (event.getPointerCount() == 1) {
                    if (reanchor) {
                        startDrag(view, event);
                    }
                    // Raw screen coordinates are used because the view moves under the finger, and
                    // coordinates local to the view would shift with every translation.
                    view.setTranslationX(startTranslationX + event.getRawX() - startX);
                    view.setTranslationY(startTranslationY + event.getRawY() - startY);
                }
                break;
        }
        return true;
    }

    public void startDrag(View view, MotionEvent event) {
        reanchor = false;
        startX = event.getRawX();
        startY = event.getRawY();
        startTranslationX = view.getTranslationX();
        startTranslationY = view.getTranslationY();
    }

    /** Distance between the first two fingers on screen (the event's points are in view scale). */
    public static float spacing(View view, MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy) * view.getScaleX();
    }
}
