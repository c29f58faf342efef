/*
 * Robolectric tests of Echo_Act, which places the seeded cut into every image slot of twelve pages
 * and mirrors some slots. It also handles page switching, a flip, background choices, saved cuts,
 * pinch zoom with pan, and saving to the share screen. Each test seeds AppGlobals.pendingBitmap
 * with a cut whose left half is red and right half blue, so a slot's pixel (0, 0) tells upright
 * from mirrored. Slot and page views have numbered ids, so tests look them up by resource name.
 * Dialog buttons post their clicks, so click drains the main looper after pressing.
 */
package com.eldarel.echo.mirror;

import static testsupport.Pictures.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarenix.lastact.Editor_Share;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ui.restore.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class EchoActTest {
    /**
     * Number of image slots on each page, indexed by page - 1; for example, page 5 has
     * mirrorImageView5_1 to 5_9.
     */
    private static final int[] SLOTS = {6, 6, 5, 5, 9, 3, 3, 9, 6, 6, 9, 9};

    /** A cut whose left half is red and right half blue, so a mirrored copy starts blue. */
    private static Bitmap cut(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // For a width of 40, columns 0 to 19 stay red and 20 to 39 turn blue.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        return bitmap;
    }

    /**
     * The activity consumes the pending cut during setup; the first test checks that it is null
     * afterwards.
     */
    private static Echo_Act open() {
        AppGlobals.pendingBitmap = cut(40, 20);
        return Robolectric.buildActivity(Echo_Act.class).setup().get();
    }

    private static View view(Activity activity, String name) {
        // Resolves a name such as mirrorImageView9_4 to its id at run time, so ids can be built in
        // loops.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private static Bitmap shown(View imageView) {
        // Expects an ImageView holding a BitmapDrawable; anything else fails with a cast error.
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    /** The colour the first column of each slot shows: red upright, blue mirrored. */
    private static void assertSlotsStartWith(Echo_Act echo, int upright, int mirrored) {
        for (int page = 1; page <= 12; page++) {
            for (int n = 1; n <= SLOTS[page - 1]; n++) {
                // Only slots 4 and up on pages 9 and 10 are mirrored, which means 9_4 to 9_9 and
                // 10_4 to 10_6.
                boolean isMirrored = (page == 9 || page == 10) && n > 3;
                assertEquals(page + "_" + n, isMirrored ? mirrored : upright,
                        shown(view(echo, "mirrorImageView" + page + "_" + n)).getPixel(0, 0));
            }
        }
    }

    private static File pictures(Activity activity, int folder) {
        // The folder string is appended with no separator added, so the result names a subfolder
        // only when the string starts with one.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + activity.getString(folder));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensWithTheCutInEveryPageAndWithoutOneCloses() {
        Echo_Act echo = open();
        // Page 1 shows first, and the other pages start INVISIBLE rather than GONE.
        assertSlotsStartWith(echo, Color.RED, Color.BLUE);
        assertEquals(View.VISIBLE, echo.mirrorPage1.getVisibility());
        assertEquals(View.INVISIBLE, echo.mirrorPage12.getVisibility());
        assertNull(AppGlobals.pendingBitmap);

        // Built without open(), so no cut is pending and the activity finishes with a toast.
        Echo_Act empty = Robolectric.buildActivity(Echo_Act.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("Something wrong....\nPlease try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachMirrorButtonShowsItsPageOnly() {
        Echo_Act echo = open();
        for (int i = 1; i <= 12; i++) {
            // Button i shows page i and makes every other page INVISIBLE.
            view(echo, "ib" + i + "Mirror").performClick();
            for (int page = 1; page <= 12; page++) {
                assertEquals(i + " shows " + page, page == i ? View.VISIBLE : View.INVISIBLE,
                        view(echo, "mirrorRelative" + page).getVisibility());
            }
        }
    }

    @Test
    public void flipMirrorsTheImagesAndTheStripButtonsToggle() {
        Echo_Act echo = open();
        echo.flipButton.performClick();
        // Flip swaps every slot: upright slots now start blue and mirrored ones red.
        assertSlotsStartWith(echo, Color.BLUE, Color.RED);

        echo.mirrorButton.performClick();
        assertEquals(View.VISIBLE, echo.mirrorScroll.getVisibility());
        assertEquals(View.GONE, echo.backgroundScroll.getVisibility());
        // The two strips exclude each other, and pressing an open strip's button again closes it.
        echo.backgroundButton.performClick();
        assertEquals(View.VISIBLE, echo.backgroundScroll.getVisibility());
        assertEquals(View.GONE, echo.mirrorScroll.getVisibility());
        echo.backgroundButton.performClick();
        assertEquals(View.GONE, echo.backgroundScroll.getVisibility());
        assertEquals(View.GONE, echo.mirrorScroll.getVisibility());
    }

    @Test
    public void tappingBackgroundIShowsItBehindThePages() throws IOException {
        Echo_Act echo = open();
        ViewGroup strip = (ViewGroup) echo.backgroundScroll.getChildAt(0);
        // There are 23 background entries; entry 7 shows background_big_7 from the assets.
        assertEquals(23, strip.getChildCount());
        ((ViewGroup) strip.getChildAt(7)).getChildAt(0).performClick();

        try (InputStream in = echo.getAssets().open("background_big/background_big_7.webp")) {
            assertEquals(BitmapFactory.decodeStream(in).getPixel(0, 0), shown(echo.mirrorImage).getPixel(0, 0));
        }
    }

    @Test
    public void albumPictureIsCroppedAndBecomesTheBackgroundAtBackgroundZerosSize() throws IOException {
        Echo_Act echo = open();
        Bitmap photo = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        File picked = writePng(echo.getCacheDir(), "picked.png", photo);

        echo.albumButton.performClick();
        Intent pick = shadowOf(echo).getNextStartedActivityForResult().intent;
        // Answering the pick with a file URI makes the activity start UCrop, which really runs on
        // that intent.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(echo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(echo).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(echo).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Bitmap background = shown(echo.mirrorImage);
        Bitmap big0 = BitmapFactory.decodeResource(echo.getResources(), R.drawable.background_big_0);
        // The cropped picture, here from a 60 by 30 original, is scaled to the size of the
        // background_big_0 drawable.
        assertEquals(big0.getWidth(), background.getWidth());
        assertEquals(big0.getHeight(), background.getHeight());
        // Green after the crop's JPEG round trip.
        int pixel = background.getPixel(5, 5);
        assertTrue(Color.green(pixel) > 240 && Color.red(pixel) < 16 && Color.blue(pixel) < 16);
    }

    @Test
    public void pickedPaintColourBecomesTheBackground() {
        Echo_Act echo = open();
        echo.paintButton.performClick();
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        // A paint colour clears the bitmap and sets a ColorDrawable background. The positive
        // button with untouched bars gives red.
        assertNull(((BitmapDrawable) echo.mirrorImage.getDrawable()).getBitmap());
        assertEquals(Color.RED, ((ColorDrawable) echo.mirrorImage.getBackground()).getColor());
    }

    @Test
    public void savedCutsDialogUsesADownsampledCutAndDeletesAnother() throws IOException {
        Echo_Act echo = open();
        File cuts = pictures(echo, R.string.sdcard_cuts);
        File big = writePng(cuts, "big.png", cut(1500, 750));
        File other = writePng(cuts, "other.png", cut(10, 10));
        // A zoom already in place, so the test can check that using a cut resets the stage to
        // scale 1.
        echo.zoomScale = 1.5f;

        echo.eraseButton.performClick();
        assertEquals("Erase Images", ((TextView) echo.editorDialog.findViewById(R.id.txtHeader)).getText().toString());
        GridView grid = echo.editorDialog.findViewById(R.id.albums1);
        assertEquals(2, grid.getAdapter().getCount());
        // Looked up by path, because the test does not fix the grid order.
        int useIndex = echo.albumAdapter.paths.indexOf(big.getAbsolutePath());
        grid.getAdapter().getView(useIndex, null, grid).performClick();
        // The positive button places the cut in every slot; the negative one deletes the file.
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

        // Halved until the longer side is at most 720: 1500 x 750 decodes at a quarter.
        Bitmap used = shown(view(echo, "mirrorImageView11_9"));
        // A quarter of 1500 is 375.
        assertEquals(375, used.getWidth());
        // The new cut is mirrored in the same slots, so 9_4 starts with its blue half.
        assertEquals(Color.BLUE, shown(view(echo, "mirrorImageView9_4")).getPixel(0, 0));
        assertEquals(1f, echo.zoomStage.getScaleX(), 0f);
        assertFalse(echo.editorDialog.isShowing());

        echo.eraseButton.performClick();
        echo.albumAdapter.getView(echo.albumAdapter.paths.indexOf(other.getAbsolutePath()), null, grid).performClick();
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Only the chosen file is deleted.
        assertFalse(other.exists());
        assertTrue(big.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheSquareAreaAndOpensShare() {
        // Set before open, so the save's AsyncTask runs inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Echo_Act echo = open();
        echo.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent share = shadowOf(echo).getNextStartedActivity();
        assertEquals(Editor_Share.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        assertEquals(pictures(echo, R.string.sdcard_saved).getPath(), saved.getParent());
        assertTrue(saved.getName().matches("Photo_\\d+\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture is a square with sides of screenWidth.
        assertEquals(echo.screenWidth, picture.getWidth());
        assertEquals(echo.screenWidth, picture.getHeight());
    }

    private static MotionEvent pinch(long down, int action, float left, float right) {
        // Two pointers with ids 0 and 1 at y 200, the first at x left and the second at x right.
        // The obtain arguments after the coords are meta state 0, button state 0, x and y
        // precision 1, then device, edge flags, source and flags, all 0.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? left : right;
            coords[i].y = 200;
        }
        return MotionEvent.obtain(down, down + 10, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void touch(Echo_Act echo, int action, float x, float y) {
        // Hands the event straight to the activity's onTouchEvent rather than through a view, with
        // a down time of 0.
        echo.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * One finger at (0, 200), a second at x = from, moved in steps of 20 from 60 past it to x = to;
     * the second finger lifts first.
     */
    private static void pinchSpan(Echo_Act echo, int from, int to) {
        long down = SystemClock.uptimeMillis();
        // From 300 to 420 the step is 20, so the moves go to 360, 380, 400 and 420, and the loop
        // ends when span reaches to plus one step. From 420 to 300 the moves go to 360, 340, 320
        // and 300.
        int step = to > from ? 20 : -20;
        touch(echo, MotionEvent.ACTION_DOWN, 0, 200);
        // Pointer index 1 is shifted into the action, so the event reads as the second finger
        // going down.
        echo.onTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, from));
        for (int span = from + 3 * step; span != to + step; span += step) {
            echo.onTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, 0, span));
        }
        echo.onTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, to));
        touch(echo, MotionEvent.ACTION_UP, to, 200);
    }

    @Test
    public void pinchZoomsTheStageInStepsAndADragPansIt() {
        Echo_Act echo = open();
        pinchSpan(echo, 300, 420);
        // The outward pinch leaves the stage at scale 1.06.
        assertEquals(1.06f, echo.zoomStage.getScaleX(), 0.001f);

        touch(echo, MotionEvent.ACTION_DOWN, 100, 200);
        touch(echo, MotionEvent.ACTION_MOVE, 130, 180);
        // At that zoom a drag moves the stage by exactly the finger's offset, 30 right and 20 up.
        assertEquals(30f, echo.zoomStage.getTranslationX(), 0f);
        assertEquals(-20f, echo.zoomStage.getTranslationY(), 0f);
        touch(echo, MotionEvent.ACTION_UP, 130, 180);

        // Pinching back to scale 1 does not pan, and a drag at scale 1 does not either.
        pinchSpan(echo, 420, 300);
        // Back at scale 1 the pan stays at 30, -20, and a further drag does not move it.
        assertEquals(1f, echo.zoomStage.getScaleX(), 0f);
        touch(echo, MotionEvent.ACTION_DOWN, 100, 200);
        touch(echo, MotionEvent.ACTION_MOVE, 150, 200);
        assertEquals(30f, echo.zoomStage.getTranslationX(), 0f);
        assertEquals(-20f, echo.zoomStage.getTranslationY(), 0f);
    }

    @Test
    public void backHidesOpenStripsElseAsksBeforeLeaving() {
        Echo_Act echo = open();
        echo.mirrorButton.performClick();
        // With the mirror strip open, back only hides the strip and shows no dialog.
        echo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, echo.mirrorScroll.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        echo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With nothing open, back asks first; the positive answer closes the activity.
        click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(echo.isFinishing());
    }
}
