/*
 * Runs the eraser in three steps. onCreate wires the tabs, buttons and touch handling and starts a
 * background load; init then copies sourceBitmap into maskBitmap with maskCanvas over it; only
 * from then on do strokes and saving act. Touches on brushView go to zoom in defaultMode, which
 * moves and scales imageFrame, and to stroke otherwise, which maps the finger into mask pixels and
 * clears or repaints them. Each finished stroke pushes an immutable snapshot onto undoStack and
 * empties redoStack, and the undo and redo buttons follow those stacks. lastX and lastY are
 * shared: stroke keeps them in mask pixels, zoom in screen pixels, and each resets them on its own
 * first touch.
 */
package com.brarenix.lastact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalledex.bgs.Select_Background;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Stack;

import erased.pic.restores.BrushImageView;
import ui.restore.AppGlobals;
import ui.restore.BitmapLoader;
import ui.restore.BrushModeClickListener;
import ui.restore.BrushSizeSeekBarListener;
import ui.restore.EraserModeClickListener;
import ui.restore.EraserTouchListener;
import ui.restore.RedoClickListener;
import ui.restore.SizeSeekBarListener;
import ui.restore.UndoClickListener;

/**
 * Background eraser. Opened with the photo's path in the "path" extra; the mask starts as the
 * whole photo, Erase clears it under the brush and Restore paints the photo back. Done saves the
 * mask as a transparent PNG in the cuts folder and returns RESULT_OK with it in AppGlobals.
 */
public class RestorePic extends Activity {
    /**
     * Static, so the path of the last saved cut outlives this screen.
     */
    public static String savedImagePath;
    public String imagePath;
    public int targetWidth, targetHeight;
    public Bitmap sourceBitmap, patternBitmap, maskBitmap;
    public Canvas maskCanvas;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public ImageView eraseIcon, restoreIcon, zoomIcon, bgIcon, undoButton, redoButton, bgImage, patternImage, maskImage;
    public TextView eraseText, restoreText, zoomText, bgText, brushLabel;
    public View restoreLayout, compareButton, eraseTab, imageFrame;
    public BrushImageView brushView;
    public SeekBar sizeSeekBar;
    /** defaultMode is zoom: the brush neither shows nor draws. */
    public final int defaultMode = 0, drawMode = 1, patternMode = 2;
    /**
     * Starts in zoom, so touches move the picture until a tool tab is picked; BrushImageView also
     * treats 0 as no brush, so the two values must match.
     */
    public int currentMode = defaultMode;
    /**
     * brushSize is the slider value, from 0 to maxValue (100); brushRadius, in screen pixels, is
     * what stroke maps into the mask.
     */
    public int brushSize = 20, brushRadius, minValue = 0, maxValue = 100;
    public float brushScale;
    /**
     * Snapshots of maskBitmap taken after each finished stroke, newest on top; the state that init
     * creates is not pushed.
     */
    public final Stack<Bitmap> undoStack = new Stack<>();
    public final Stack<Bitmap> redoStack = new Stack<>();
    public final Paint brushPaint = new Paint();
    /**
     * pinchSpacing is the finger spacing divided by the scale at pinch start, so the scale is
     * always spacing / pinchSpacing.
     */
    public float lastX, lastY, pinchSpacing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser_screen);
        imagePath = getIntent().getStringExtra("path");
        brushScale = getResources().getDisplayMetrics().density;

        eraseIcon = findViewById(R.id.eraseIcon);
        restoreIcon = findViewById(R.id.restoreIcon);
        zoomIcon = findViewById(R.id.zoomIcon);
        bgIcon = findViewById(R.id.bgIcon);
        eraseText = findViewById(R.id.eraseText);
        restoreText = findViewById(R.id.restoreText);
        zoomText = findViewById(R.id.zoomText);
        bgText = findViewById(R.id.bgText);
        undoButton = findViewById(R.id.undoButton);
        redoButton = findViewById(R.id.redoButton);
        compareButton = findViewById(R.id.compareButton);
        bgImage = findViewById(R.id.bgImage);
        patternImage = findViewById(R.id.patternImage);
        maskImage = findViewById(R.id.maskImage);
        imageFrame = findViewById(R.id.imageFrame);
        brushView = findViewById(R.id.brushView);
        restoreLayout = findViewById(R.id.restoreLayout);
        brushLabel = findViewById(R.id.brushLabel);
        sizeSeekBar = findViewById(R.id.sizeSeekBar);
        sizeSeekBar.setMax(maxValue);
        eraseTab = findViewById(R.id.eraseTab);

        eraseTab.setOnClickListener(new BrushModeClickListener(this));
        findViewById(R.id.restoreTab).setOnClickListener(new EraserModeClickListener(this));
        findViewById(R.id.zoomTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every other tab goes orange and the zoom tab takes the selected colour, so only
                // one tab looks active.
                for (ImageView icon : new ImageView[]{eraseIcon, restoreIcon, bgIcon})
                    icon.setColorFilter(getResources().getColor(R.color.color_orange));
                for (TextView text : new TextView[]{eraseText, restoreText, bgText})
                    text.setTextColor(getResources().getColor(R.color.color_orange));
                zoomIcon.setColorFilter(getResources().getColor(R.color.color_sel1));
                zoomText.setTextColor(getResources().getColor(R.color.color_sel1));
                // Both the activity and the brush view switch to 0: touches now zoom, and the
                // brush circle stops drawing.
                currentMode = defaultMode;
                brushView.setMODE(defaultMode);
                compareButton.setVisibility(View.INVISIBLE);
            }
        });
        findViewById(R.id.bgTab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the chooser opens, so onActivityResult sees a path only if this
                // visit set one and never reshows an older pick; 1948 is the request code matched
                // there.
                AppGlobals.selectedBackgroundPath = null;
                startActivityForResult(new Intent(RestorePic.this, Select_Background.class), 1948);
            }
        });
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        compareButton.setOnTouchListener(new EraserTouchListener(this));
        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
        findViewById(R.id.doneButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCut();
            }
        });
        brushView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Strokes wait for maskCanvas, which init creates once loading has finished;
                // touches outside zoom that come earlier are dropped.
                if (currentMode == defaultMode) {
                    zoom(event);
                } else if (maskCanvas != null) {
                    stroke(event);
                }
                // Returning true keeps the gesture's later MOVE and UP events coming to this
                // listener.
                return true;
            }
        });

        // The photo decodes off the main thread; BitmapLoader hands on to segmentation, whose
        // listeners call init() and resetToolUi().
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                new BitmapLoader(RestorePic.this).run();
                return null;
            }
        }.execute();
    }

    /** Starts editing: the mask is a mutable copy of sourceBitmap, drawn on by maskCanvas. */
    public void init() {
        // A copy, so strokes never touch sourceBitmap; ARGB_8888 keeps an alpha channel for the
        // cleared pixels.
        maskBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        maskCanvas = new Canvas(maskBitmap);
        maskImage.setImageBitmap(maskBitmap);
        patternImage.setImageBitmap(patternBitmap);
        // A new mask means older snapshots no longer apply.
        undoStack.clear();
        redoStack.clear();
    }

    public static void resetToolUi(RestorePic pic) {
        // Runs the Erase tab's click handler as if it were tapped, then sets the undo and redo
        // buttons from the stacks.
        pic.eraseTab.performClick();
        pic.updateUndoRedoButtons();
    }

    /** The radius follows BrushSizeSeekBarListener's rule. */
    public void setBrushSize(int size) {
        brushSize = size;
        // fromUser is false, which marks the change as coming from code.
        new BrushSizeSeekBarListener(this).onProgressChanged(sizeSeekBar, size, false);
    }

    /** Shows the mask alone. */
    public void clearMaskedPixels() {
        patternImage.setVisibility(View.INVISIBLE);
        maskImage.invalidate();
    }

    /** Shows the photo faintly behind the mask, so erased parts can be found and painted back. */
    public void restoreMaskedPixels() {
        patternImage.setVisibility(View.VISIBLE);
        maskImage.invalidate();
    }

    public void updateUndoRedoButtons() {
        // An empty stack disables its button and dims it to 40% alpha.
        undoButton.setEnabled(!undoStack.isEmpty());
        undoButton.setAlpha(undoStack.isEmpty() ? 0.4f : 1f);
        redoButton.setEnabled(!redoStack.isEmpty());
        redoButton.setAlpha(redoStack.isEmpty() ? 0.4f : 1f);
    }

    /** Erases (drawMode) or paints patternBitmap back (patternMode) along the finger's path. */
    private void stroke(MotionEvent event) {
        brushView.touchX = event.getX();
        brushView.touchY = event.getY();
        brushView.invalidate();
        // From the brush circle on screen to the mask's pixels, through the zoom and the fit.
        Matrix toScreen = new Matrix(maskImage.getImageMatrix());
        toScreen.postConcat(imageFrame.getMatrix());
        Matrix toMask = new Matrix();
        toScreen.invert(toMask);
        // The point is raised by the brush view's offset, so the stroke lands under the circle
        // drawn above the finger, not under the finger.
        float[] p = {event.getX(), event.getY() - brushView.offset};
        toMask.mapPoints(p);
        // The radius is mapped too: zoomed in 2x with a 1:1 fit, a 40-pixel circle on screen
        // covers 20 mask pixels.
        float r = toMask.mapRadius(brushRadius);
        int action = event.getActionMasked();
        // A new touch starts the segment at the touch point, so it doesn't join the end of the
        // last stroke.
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = p[0];
            lastY = p[1];
        }
        if (currentMode == patternMode) {
            // With no local matrix, the shader's coordinates are the mask's pixel coordinates, so
            // SRC copies back the photo's own pixel at each covered point.
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            brushPaint.setShader(new BitmapShader(patternBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            // CLEAR makes the covered pixels fully transparent.
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            brushPaint.setShader(null);
        }
        // The filled circle covers a tap with no movement; the line, 2r wide, fills the gap
        // between two move events so that fast strokes stay solid.
        brushPaint.setStyle(Paint.Style.FILL);
        maskCanvas.drawCircle(p[0], p[1], r, brushPaint);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(2 * r);
        maskCanvas.drawLine(lastX, lastY, p[0], p[1], brushPaint);
        lastX = p[0];
        lastY = p[1];
        maskImage.invalidate();
        // Only the lift records the stroke, giving one snapshot per gesture; a new stroke
        // invalidates the redo history.
        if (action == MotionEvent.ACTION_UP) {
            undoStack.push(maskBitmap.copy(Bitmap.Config.ARGB_8888, false));
            redoStack.clear();
            updateUndoRedoButtons();
        }
    }

    /** A drag moves the picture, a pinch scales it. */
    private void zoom(MotionEvent event) {
        int action = event.getActionMasked();
        // The finger that stays down when another lifts.
        int keep = action == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        // Two or more fingers pinch. A POINTER_UP event still counts the lifting finger, so it is
        // left out here to keep the scale from jumping.
        if (event.getPointerCount() > 1 && action != MotionEvent.ACTION_POINTER_UP) {
            float spacing = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                // Dividing by the current scale makes the first move continue from it: at scale 2
                // with fingers 300 px apart, pinchSpacing is 150, and spreading them to 450 px
                // gives scale 3.
                pinchSpacing = spacing / imageFrame.getScaleX();
            } else {
                imageFrame.setScaleX(spacing / pinchSpacing);
                imageFrame.setScaleY(spacing / pinchSpacing);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Only a one-finger move drags; moves with two fingers change only the scale.
            imageFrame.setTranslationX(imageFrame.getTranslationX() + event.getX() - lastX);
            imageFrame.setTranslationY(imageFrame.getTranslationY() + event.getY() - lastY);
        }
        // Tracking the kept finger means that after one finger lifts, the next drag continues from
        // the finger still down instead of jumping.
        lastX = event.getX(keep);
        lastY = event.getY(keep);
    }

    /** Writes the mask as a transparent PNG into the cuts folder and hands it back; no mask yet, nothing. */
    private void saveCut() {
        if (maskBitmap == null) {
            return;
        }
        // The folder is made on each save; mkdirs leaves an existing one alone.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + getString(R.string.sdcard_cuts));
        dir.mkdirs();
        // The millisecond time names the file, so a save doesn't overwrite earlier cuts.
        File file = new File(dir, "cut_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG keeps the alpha channel and is lossless, so the quality value of 100 has no
            // effect.
            maskBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // A failed write leaves the screen open and sets no result.
            Toast.makeText(this, R.string.saveerror, Toast.LENGTH_SHORT).show();
            return;
        }
        savedImagePath = file.getAbsolutePath();
        AppGlobals.pickedPath = savedImagePath;
        AppGlobals.restoreResult = savedImagePath;
        // The live mask bitmap itself is handed over, not a copy.
        AppGlobals.pendingBitmap = maskBitmap;
        setResult(RESULT_OK);
        finish();
    }

    /** Back from the background chooser: its pick shows behind the cut. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode isn't read; the path that was cleared before launch is what shows whether a
        // pick happened.
        if (requestCode == 1948 && AppGlobals.selectedBackgroundPath != null) {
            bgImage.setImageBitmap(BitmapFactory.decodeFile(AppGlobals.selectedBackgroundPath));
        }
    }
}
