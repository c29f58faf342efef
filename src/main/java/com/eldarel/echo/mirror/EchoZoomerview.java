/*
 * A plain View with no drawing or touch code of its own; its two constructors serve layout
 * inflation and creation in code.
 */
package com.eldarel.echo.mirror;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The transparent layer over the mirror area where the editor's pinch and drag happen. It takes
 * no touches itself, so they reach Echo_Act.onTouchEvent, which zooms and pans the stage.
 */
public class EchoZoomerview extends View {

    public EchoZoomerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A layer of the given size in pixels, for placing in code. */
    public EchoZoomerview(Context context, int width, int height) {
        super(context);
        // Width and height are the layout size in pixels, not in dp.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }
}
