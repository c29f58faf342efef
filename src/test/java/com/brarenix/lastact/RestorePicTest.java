/*
 * Drives the RestorePic eraser under Robolectric. Each test writes a solid-colour PNG to a
 * temporary folder, opens the activity with that file in its path extra, then clicks views and
 * inspects public fields such as maskBitmap, sourceBitmap and undoStack. A @Before hook runs
 * AsyncTask work inline and clears the shared background pick, so tests cannot leak into each
 * other. Touches are mapped from mask pixel coordinates to brush-view coordinates, which lets
 * stroke checks compare exact pixels inside and outside the brush circle.
 */
package com.brarenix.lastact;

import static testsupport.Pictures.solid;
import static testsupport.Pictures.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalledex.bgs.Select_Background;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ui.restore.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class RestorePicTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void runWorkerAtOnce() {
        // Runnable::run executes each AsyncTask body on the submitting thread, so the photo is
        // already decoded when setup() returns. The save test swaps this executor for one that
        // holds a task back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // AppGlobals fields are static and outlive a single test, so a pick left by one test would
        // otherwise show up in the next.
        AppGlobals.selectedBackgroundPath = null;
    }

    File png(String name, int w, int h, int color) throws IOException {
        return writePng(tmp.getRoot(), name, solid(w, h, color));
    }

    RestorePic open(File file) {
        Intent intent = new Intent().putExtra("path", file.getAbsolutePath());
        RestorePic pic = Robolectric.buildActivity(RestorePic.class, intent).setup().get();
        // Idling the main looper delivers whatever the loader posted back, such as the decoded
        // bitmap or the error toast.
        shadowOf(Looper.getMainLooper()).idle();
        return pic;
    }

    RestorePic openRed() throws IOException {
        return open(png("photo.png", 60, 60, Color.RED));
    }

    /** Touches the brush view so that the brush circle's centre lands on mask pixel (x, y). */
    static void touch(RestorePic pic, int action, float x, float y) {
        float[] p = {x, y};
        // The image matrix maps mask pixels to view pixels, so (30, 30) on the 60x60 mask becomes
        // the point where that pixel is drawn on screen.
        pic.maskImage.getImageMatrix().mapPoints(p);
        // The y coordinate is shifted by brushView.offset so that the brush circle, not the
        // finger, lands on the mapped point.
        pic.brushView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1] + pic.brushView.offset, 0));
    }

    static void tap(RestorePic pic, float x, float y) {
        touch(pic, MotionEvent.ACTION_DOWN, x, y);
        touch(pic, MotionEvent.ACTION_UP, x, y);
    }

    /** Pixels well inside the circle at (cx, cy) now have alpha `inside`; those well outside are as before. */
    static void assertStroke(Bitmap before, Bitmap after, float cx, float cy, float r, int inside) {
        for (int y = 0; y < after.getHeight(); y++)
            for (int x = 0; x < after.getWidth(); x++) {
                // Distances are measured from pixel centres (x + 0.5). The band between r - 1 and
                // r + 1 is not checked, so rim pixels that may be only partly covered cannot fail
                // the test.
                double d = Math.hypot(x + 0.5 - cx, y + 0.5 - cy);
                if (d < r - 1) assertEquals(inside, Color.alpha(after.getPixel(x, y)));
                if (d > r + 1) assertEquals(before.getPixel(x, y), after.getPixel(x, y));
            }
    }

    @Test
    public void openingStartsEraseOnTheWholePhotoAndBackCancels() throws IOException {
        RestorePic pic = openRed();
        // A freshly opened picture starts in drawMode, with the erase label in color_sel1 and the
        // restore label in color_orange.
        assertEquals(pic.drawMode, pic.currentMode);
        assertEquals(pic.getColor(R.color.color_sel1), pic.eraseText.getCurrentTextColor());
        assertEquals(pic.getColor(R.color.color_orange), pic.restoreText.getCurrentTextColor());
        assertTrue(pic.maskBitmap.isMutable());
        // The mask starts as a mutable bitmap with the same pixels as the source, and nothing is
        // undoable yet.
        assertTrue(pic.maskBitmap.sameAs(pic.sourceBitmap));
        assertFalse(pic.undoButton.isEnabled());

        pic.onBackPressed();
        assertTrue(pic.isFinishing());
        // Back finishes with RESULT_CANCELED instead of handing a picture on.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pic).getResultCode());
    }

    @Test
    public void aFileThatDoesNotDecodeSaysSoAndCloses() throws IOException {
        File bad = tmp.newFile("bad.png");
        // The file exists but is empty, so decoding it yields no bitmap.
        new FileOutputStream(bad).close();
        RestorePic pic = open(bad);
        assertEquals("Image may be corrupted", ShadowToast.getTextOfLatestToast());
        assertTrue(pic.isFinishing());

        // A turned JPEG cut off after its EXIF block: the rotation is read, the pixels are not.
        File turned = tmp.newFile("turned.jpg");
        try (FileOutputStream out = new FileOutputStream(turned)) {
            solid(20, 10, Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(turned.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        byte[] jpeg = Files.readAllBytes(turned.toPath());
        // Scans from byte 2 for the first FF DB byte pair and truncates the file there. This keeps
        // the header and the EXIF orientation readable but leaves no decodable image data.
        int tables = 2;
        while (!(jpeg[tables] == (byte) 0xFF && jpeg[tables + 1] == (byte) 0xDB)) tables++;
        Files.write(turned.toPath(), Arrays.copyOf(jpeg, tables));
        // Resetting here means the toast check below sees only this second open's message, not the
        // one left by the empty file.
        ShadowToast.reset();
        RestorePic cut = open(turned);
        assertEquals("Image may be corrupted", ShadowToast.getTextOfLatestToast());
        assertTrue(cut.isFinishing());
    }

    @Test
    public void eraseAndRestoreChangeExactlyThePixelsInTheCircle() throws IOException {
        RestorePic pic = openRed();
        Bitmap before = pic.maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
        tap(pic, 30, 30);
        // Erase drops alpha to 0 inside the brush radius and leaves every pixel beyond r + 1
        // exactly as before.
        assertStroke(before, pic.maskBitmap, 30, 30, pic.brushRadius, 0);

        pic.findViewById(R.id.restoreTab).performClick();
        // The restore tab makes patternImage visible behind the mask.
        assertEquals(View.VISIBLE, pic.patternImage.getVisibility());
        pic.sizeSeekBar.setProgress(10);
        // The radius is progress times brushScale, truncated, plus one. For example, a brushScale
        // of 1.5 gives (int) 15.0 + 1 = 16. The brush view's drawn radius follows the same value.
        assertEquals((int) (10 * pic.brushScale) + 1, pic.brushRadius);
        assertEquals(pic.brushRadius, pic.brushView.radius, 0);
        before = pic.maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
        tap(pic, 30, 30);
        // Restore sets alpha back to 255, and the centre pixel regains the source's red. This
        // shows that restore copies pixels from the source instead of only raising alpha.
        assertStroke(before, pic.maskBitmap, 30, 30, pic.brushRadius, 255);
        assertEquals(Color.RED, pic.maskBitmap.getPixel(30, 30));
    }

    @Test
    public void loaderHalvesPhotosWiderThanTheScreenAndFollowsExifRotation() throws IOException {
        // The display is 320 px wide. An 800x400 photo comes back as 400x200: it is halved once,
        // even though 400 still exceeds 320.
        assertEquals(320, openRed().getResources().getDisplayMetrics().widthPixels);
        RestorePic wide = open(png("wide.png", 800, 400, Color.RED));
        assertEquals(400, wide.sourceBitmap.getWidth());
        assertEquals(200, wide.sourceBitmap.getHeight());

        // The left half is red and the right half blue. After a 90-degree clockwise turn the 40x20
        // picture becomes 20x40, with red on top and blue below.
        Bitmap halves = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        halves.eraseColor(Color.BLUE);
        Canvas left = new Canvas(halves);
        left.clipRect(0, 0, 20, 20);
        left.drawColor(Color.RED);
        File jpeg = tmp.newFile("turned.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            halves.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = open(jpeg).sourceBitmap;
        assertEquals(20, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // Channel thresholds are used instead of exact colours because JPEG compression blurs the
        // pixel values.
        assertTrue(Color.red(turned.getPixel(10, 5)) > 200 && Color.blue(turned.getPixel(10, 35)) > 200);
    }

    @Test
    public void compareShowsTheMaskAloneWhileHeld() throws IOException {
        RestorePic pic = openRed();
        // Compare is hidden in erase mode and appears only on the restore tab.
        assertEquals(View.INVISIBLE, pic.compareButton.getVisibility());
        pic.findViewById(R.id.restoreTab).performClick();
        assertEquals(View.VISIBLE, pic.compareButton.getVisibility());

        pic.compareButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // While compare is held, the pattern layer hides so the mask shows alone; releasing it
        // brings the layer back.
        assertEquals(View.INVISIBLE, pic.patternImage.getVisibility());
        pic.compareButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, pic.patternImage.getVisibility());

        pic.eraseTab.performClick();
        // Leaving restore hides both the pattern layer and the compare button again.
        assertEquals(View.INVISIBLE, pic.patternImage.getVisibility());
        assertEquals(View.INVISIBLE, pic.compareButton.getVisibility());
    }

    @Test
    public void undoAndRedoStepThroughStrokesBackToTheStartingPicture() throws IOException {
        RestorePic pic = openRed();
        tap(pic, 10, 10);
        // This snapshot after the first stroke is the state the first undo must return to.
        Bitmap first = pic.maskBitmap.copy(Bitmap.Config.ARGB_8888, false);
        tap(pic, 50, 50);
        assertTrue(pic.undoButton.isEnabled());
        assertFalse(pic.redoButton.isEnabled());

        pic.undoButton.performClick();
        assertTrue(pic.maskBitmap.sameAs(first));
        pic.undoButton.performClick();
        // Two undos reach the opening picture, and undo then disables itself.
        assertTrue(pic.maskBitmap.sameAs(pic.sourceBitmap));
        assertFalse(pic.undoButton.isEnabled());
        pic.redoButton.performClick();
        assertTrue(pic.maskBitmap.sameAs(first));
        // After one redo, the second stroke is still waiting to be redone.
        assertTrue(pic.redoButton.isEnabled());

        tap(pic, 30, 30);
        // A new stroke discards the remaining redo history.
        assertFalse(pic.redoButton.isEnabled());
    }

    static MotionEvent twoFingers(int action, float x0, float x1) {
        // The second pointer needs a distinct id; the first keeps the default id of 0.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[1].x = x1;
        coords[0].y = coords[1].y = 100;
        // Both pointers share y = 100, so the finger gap is just the difference in x.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomDragsAndPinchesThePictureWithoutDrawing() throws IOException {
        RestorePic pic = openRed();
        pic.findViewById(R.id.zoomTab).performClick();
        assertEquals(pic.defaultMode, pic.currentMode);
        int radius = pic.brushRadius;
        // In zoom mode the size bar leaves the brush radius unchanged.
        pic.sizeSeekBar.setProgress(5);
        assertEquals(radius, pic.brushRadius);

        View v = pic.brushView;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 130, 120, 0));
        // A one-finger drag from (100, 100) to (130, 120) translates the frame by the same (30,
        // 20).
        assertEquals(30, pic.imageFrame.getTranslationX(), 0.01);
        assertEquals(20, pic.imageFrame.getTranslationY(), 0.01);
        // The second finger goes down at pointer index 1, 100 px from the first (130 to 230). The
        // move below widens the gap to 200 px, which gives a scale of 2.
        v.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 230));
        v.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 130, 330));
        assertEquals(2, pic.imageFrame.getScaleX(), 0.01);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 130, 100, 0));
        // The gesture neither drew on the mask nor pushed an undo step.
        assertTrue(pic.maskBitmap.sameAs(pic.sourceBitmap));
        assertTrue(pic.undoStack.isEmpty());
    }

    @Test
    public void bgTabShowsThePickedBackgroundBehindTheCutAndNoneWithoutAPick() throws IOException {
        RestorePic pic = openRed();
        // A path that was set before the tab is pressed is not shown. Only a pick made after the
        // selector opens counts.
        AppGlobals.selectedBackgroundPath = png("earlier.png", 8, 8, Color.GREEN).getAbsolutePath();
        pic.findViewById(R.id.bgTab).performClick();
        Intent started = shadowOf(pic).getNextStartedActivityForResult().intent;
        assertEquals(Select_Background.class.getName(), started.getComponent().getClassName());
        shadowOf(pic).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertNull(pic.bgImage.getDrawable());

        pic.findViewById(R.id.bgTab).performClick();
        started = shadowOf(pic).getNextStartedActivityForResult().intent;
        // The selector hands its pick back through AppGlobals, not through the result intent, so
        // even RESULT_CANCELED shows the picture once a path is set.
        AppGlobals.selectedBackgroundPath = png("bg.png", 8, 8, Color.BLUE).getAbsolutePath();
        shadowOf(pic).receiveResult(started, Activity.RESULT_CANCELED, null);
        Bitmap shown = ((BitmapDrawable) pic.bgImage.getDrawable()).getBitmap();
        assertEquals(Color.BLUE, shown.getPixel(4, 4));
    }

    @Test
    public void doneSavesTheCutAsATransparentPngAndHandsItOnButNothingBeforeThePhotoLoads() throws IOException {
        File cuts = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wateredits13/Cuts");
        // A no-op executor never runs the loader, so the photo never arrives and Done has nothing
        // to save.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        RestorePic loading = openRed();
        loading.findViewById(R.id.doneButton).performClick();
        // No file appears in the Cuts folder, and the activity stays open.
        assertFalse(cuts.exists() && cuts.list().length > 0);
        assertFalse(loading.isFinishing());

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RestorePic pic = openRed();
        tap(pic, 30, 30);
        pic.findViewById(R.id.doneButton).performClick();

        File saved = new File(RestorePic.savedImagePath);
        assertEquals(cuts, saved.getParentFile());
        Bitmap cut = BitmapFactory.decodeFile(saved.getPath());
        // The erased centre is transparent in the saved PNG while the untouched corner stays red,
        // so the mask's alpha is written as is.
        assertEquals(0, Color.alpha(cut.getPixel(30, 30)));
        assertEquals(Color.RED, cut.getPixel(0, 0));
        // The saved path is published in both AppGlobals fields and the bitmap is kept in
        // pendingBitmap before the screen finishes with RESULT_OK.
        assertEquals(saved.getPath(), AppGlobals.pickedPath);
        assertEquals(saved.getPath(), AppGlobals.restoreResult);
        assertNotNull(AppGlobals.pendingBitmap);
        assertEquals(Activity.RESULT_OK, shadowOf(pic).getResultCode());
        assertTrue(pic.isFinishing());
    }
}
