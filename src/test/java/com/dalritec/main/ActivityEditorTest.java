/*
 * Robolectric tests that drive Activity_Editor through its real views. open() seeds an 80 by 80
 * red cut in AppGlobals.pendingBitmap, builds the activity and drains the main looper. Each test
 * then clicks buttons, dispatches touches or presses dialog buttons, and checks the outcome by
 * rendering views into bitmaps and sampling pixels. ActivityTextTest also calls the static helpers
 * for looper draining, rendering, colour picking, seek bar lookup and touches. Static fields on
 * AppGlobals and Activity_Editor carry the cut, the selected sticker and a resume flag between
 * screens, so they are reset after every test.
 */
package com.dalritec.main;

import static testsupport.Pictures.solid;
import static testsupport.Pictures.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.brarenix.lastact.Editor_Share;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import sticker.StickerView;
import ui.restore.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class ActivityEditorTest {

    /**
     * Colour of every seeded cut; the canvas centre shows it while the cut is on top there.
     */
    static final int CUT = Color.RED;

    /**
     * These statics outlive any one activity, so without this reset a later test would start with
     * an earlier test's cut, capture, selection or resume flag.
     */
    @After
    public void clearStatics() {
        AppGlobals.pendingBitmap = null;
        AppGlobals.cachedBitmap = null;
        Activity_Editor.selectedSticker = null;
        Activity_Editor.resumeFromBubble = false;
    }

    /**
     * Runs everything queued on the main looper. Clicks, dialog results and other work posted
     * there take no effect until this runs, so tests call it before asserting.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the view at its current laid-out size into a fresh ARGB_8888 bitmap. A view that was
     * never measured has zero width, and createBitmap would throw.
     */
    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Reference colour for an asset: the centre pixel of what Activity_Editor.loadAssetBitmap
     * returns for that path, compared against pixels the canvas shows.
     */
    static int asset(Activity activity, String name) {
        Bitmap bitmap = Activity_Editor.loadAssetBitmap(activity, name);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** JPEG shifts colours a little. */
    static void assertNear(int expected, int actual) {
        // Shifts 0, 8, 16 and 24 select the blue, green, red and alpha bytes, and each may differ
        // by at most 11. For example, expected 0xFF00FF00 and actual 0xFF05F803 pass, with
        // differences of 5, 7 and 3.
        for (int shift = 0; shift < 32; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 12);
        }
    }

    /** Sets the open colour picker to full hue h and presses OK. */
    static void pickColor(int hue) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<SeekBar> bars = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), bars);
        // Bars are taken in view-tree order, so the first is set to the hue and the next two go to
        // 100. With that setting, hue 120 gives Color.GREEN and 240 gives Color.BLUE, as the paint
        // tests assert.
        bars.get(0).setProgress(hue);
        bars.get(1).setProgress(100);
        bars.get(2).setProgress(100);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** Presses a button of the latest alert dialog; its click is handed on through the looper. */
    static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    /**
     * Depth-first walk in child order, so SeekBars land in the list in layout order and callers
     * can pick them by index.
     */
    static void collect(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) {
            bars.add((SeekBar) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), bars);
            }
        }
    }

    /**
     * Builds a single-pointer event whose down and event times are both now, and sends it through
     * the view's normal dispatch so its listeners and children see it. It is then recycled,
     * because obtain takes it from a shared pool.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A down and an up at the same point with no move between them, which the editor handles as a
     * tap rather than a drag.
     */
    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Kept so a test can pause and resume the editor while another screen is in front.
     */
    private ActivityController<Activity_Editor> controller;

    /**
     * The editor needs a pending cut when it is created; without one it finishes with a toast, as
     * the first test shows. Idling afterwards lets posted setup work finish before the test reads
     * the views.
     */
    private Activity_Editor open() {
        AppGlobals.pendingBitmap = solid(80, 80, CUT);
        controller = Robolectric.buildActivity(Activity_Editor.class).setup();
        idle();
        return controller.get();
    }

    /**
     * Saved cuts live in a folder of that name under the public Pictures directory, and the
     * erase-use dialog lists its files.
     */
    private static File cutsDir(Activity activity) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.sdcard_cuts));
    }

    @Test
    public void opensWithTheCutSelectedOverBackgroundTwoAndClosesWithoutOne() {
        Activity_Editor editor = open();
        // Child 1 of canvasLayout is the cut's sticker view, above the background at child 0, and
        // it starts out selected.
        assertSame(editor.canvasLayout.getChildAt(1), Activity_Editor.selectedSticker);
        Bitmap canvas = render(editor.canvasLayout);
        int c = canvas.getWidth() / 2;
        assertEquals(CUT, canvas.getPixel(c, c));
        // Pixel (5, 5) lies outside the centred 80 px cut, so it shows the default background,
        // number 2.
        assertEquals(asset(editor, "background_big/background_big_2.webp"), canvas.getPixel(5, 5));
        assertFalse(editor.isFinishing());

        // Built without open(), so no new cut is seeded for this instance.
        Activity_Editor empty = Robolectric.buildActivity(Activity_Editor.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals("Something wrong....\nPlease try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingABackgroundThumbnailMakesItTheMainImage() {
        Activity_Editor editor = open();
        // Each strip entry is a group whose first child takes the click; entry 7 loads
        // background_big_7.
        ViewGroup list = (ViewGroup) editor.backgroundScroll.getChildAt(0);
        ((ViewGroup) list.getChildAt(7)).getChildAt(0).performClick();
        assertEquals(asset(editor, "background_big/background_big_7.webp"), render(editor.mainImage).getPixel(5, 5));
    }

    @Test
    public void albumPickGoesThroughASquareCropToThe600MainImage() throws IOException {
        Activity_Editor editor = open();
        editor.albumButton.performClick();
        // The album button starts a picker for a result. Answering it with a file URI makes the
        // editor start UCrop next.
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // 300x200 with a blue strip on the left that a centred square crop cuts off.
        Bitmap framed = solid(300, 200, Color.GREEN);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 200; y++) framed.setPixel(x, y, Color.BLUE);
        File file = writePng(editor.getCacheDir(), "picked.png", framed);
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // UCropActivity really runs on the crop intent, and its result code and data are handed
        // back to the editor.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) editor.mainImage.getDrawable()).getBitmap();
        // The centred 200 px square spans x 50 to 249, so the crop removes the blue strip at x 0
        // to 39. Scaling by 3 to 600 then maps shown x 2 to about source x 50, which is green.
        assertEquals(600, shown.getWidth());
        assertEquals(600, shown.getHeight());
        assertNear(Color.GREEN, shown.getPixel(2, 300));
    }

    @Test
    public void stickersAreAddedSelectedMovedDeletedAndDuplicated() {
        Activity_Editor editor = open();
        StickerView cut = Activity_Editor.selectedSticker;
        // Opens the sticker strip; entry 5 adds stickers_5 above the cut and selects it.
        editor.stickerButton.performClick();
        ViewGroup list = (ViewGroup) editor.stickerScroll.getChildAt(0);
        ((ViewGroup) list.getChildAt(5)).getChildAt(0).performClick();
        idle();
        StickerView added = Activity_Editor.selectedSticker;
        assertNotSame(cut, added);
        assertEquals(2, editor.stickerViews.size());
        View canvas = editor.canvasLayout;
        float c = canvas.getWidth() / 2f;
        // The new sticker covers the centre, so the canvas centre now shows the sticker asset
        // instead of the cut.
        assertEquals(asset(editor, "sticker_small_big/stickers_5.webp"), render(canvas).getPixel((int) c, (int) c));

        // Drag the 120 px sticker right by 60, uncovering the left half of the 80 px cut.
        touch(canvas, MotionEvent.ACTION_DOWN, c, c);
        touch(canvas, MotionEvent.ACTION_MOVE, c + 60, c);
        touch(canvas, MotionEvent.ACTION_UP, c + 60, c);
        // After the drag, the 120 px sticker spans c to c + 120 while the 80 px cut spans c - 40
        // to c + 40, so c - 20 hits only the cut.
        tap(canvas, c - 20, c);
        assertSame(cut, Activity_Editor.selectedSticker);

        // (c - 40, c - 40) is the selected cut's top-left corner. A tap there removes the cut from
        // both stickerViews and the canvas.
        tap(canvas, c - 40, c - 40);
        assertEquals(1, editor.stickerViews.size());
        assertEquals(-1, editor.canvasLayout.indexOfChild(cut));

        // c + 60 is the moved sticker's centre, so a tap there reselects it.
        tap(canvas, c + 60, c);
        assertSame(added, Activity_Editor.selectedSticker);
        // (c + 120, c - 60) is that sticker's top-right corner. A tap there appends a copy, which
        // becomes the selection.
        tap(canvas, c + 120, c - 60);
        assertEquals(2, editor.stickerViews.size());
        assertSame(editor.stickerViews.get(1), Activity_Editor.selectedSticker);
    }

    @Test
    public void textDoneHandsTheRenderedTextBackAsASticker() {
        Activity_Editor editor = open();
        editor.textButton.performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_Text.class.getName(), intent.getComponent().getClassName());
        // Makes AsyncTask work run on the calling thread, so the capture made by Done is complete
        // when the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity_Text text = Robolectric.buildActivity(Activity_Text.class, intent).setup().get();
        idle();
        // Pausing first mimics the editor sitting behind the text screen, so the later resume is
        // what picks up the capture.
        controller.pause();
        text.doneButton.performClick();
        idle();
        assertTrue(text.isFinishing());
        assertEquals(text.textFrame.getWidth(), AppGlobals.cachedBitmap.getWidth());

        // On resume the cached capture becomes a second sticker and resumeFromBubble is cleared.
        controller.resume();
        assertEquals(2, editor.stickerViews.size());
        assertFalse(Activity_Editor.resumeFromBubble);
    }

    @Test
    public void eraseUseListsSavedCutsUsesOneRotatedAndDeletesAnother() throws IOException {
        Activity_Editor editor = open();
        // With no saved cuts, the dialog still opens with its header, but its grid gets no
        // adapter.
        editor.eraseUseButton.performClick();
        assertEquals("Erase Images", editor.headerText.getText().toString());
        assertNull(editor.albumGrid.getAdapter());
        editor.creationDialog.cancel();

        // A 200x100 JPEG whose EXIF says "turn 90": it must stand 100 wide and 200 tall.
        File dir = cutsDir(editor);
        dir.mkdirs();
        File cut = new File(dir, "cut.jpg");
        try (FileOutputStream out = new FileOutputStream(cut)) {
            solid(200, 100, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Sets only the orientation tag; the stored pixels stay 200 by 100.
        ExifInterface exif = new ExifInterface(cut.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        editor.eraseUseButton.performClick();
        GridView grid = editor.albumGrid;
        // The one file written is the one entry listed.
        assertEquals(1, grid.getAdapter().getCount());
        // The entry's save image opens a dialog whose positive button places the cut and whose
        // negative button deletes it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgSaveView).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(editor.creationDialog.isShowing());
        assertEquals(2, editor.stickerViews.size());
        Bitmap canvas = render(editor.canvasLayout);
        int c = canvas.getWidth() / 2;
        // The cut is blue 90 px above the centre, while the background shows 90 px to its left. So
        // the placed cut is taller than it is wide, and the EXIF turn was applied.
        assertNear(Color.BLUE, canvas.getPixel(c, c - 90));
        assertEquals(asset(editor, "background_big/background_big_2.webp"), canvas.getPixel(c - 90, c));

        editor.eraseUseButton.performClick();
        editor.albumGrid.getAdapter().getView(0, null, editor.albumGrid).findViewById(R.id.imgSaveView).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        // The negative answer removes the file itself from storage.
        assertFalse(cut.exists());
    }

    @Test
    public void paintFillsTheCanvasWithThePickedColour() {
        Activity_Editor editor = open();
        editor.paintButton.performClick();
        pickColor(120);
        // Hue 120 fills the canvas green, and the editor keeps that colour in defaultColor.
        assertEquals(Color.GREEN, render(editor.canvasLayout).getPixel(5, 5));
        assertEquals(Color.GREEN, editor.defaultColor);
    }

    @Test
    public void saveWritesTheCanvasAndOpensShareWithItsPath() {
        Activity_Editor editor = open();
        // Save writes through an AsyncTask. Running it inline and then idling makes both the file
        // and the share launch exist before the checks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor.saveButton.performClick();
        idle();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Editor_Share.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("path"));
        // The file goes to the sdcard_saved folder under Pictures, named Photo_ plus digits plus
        // .png, and its path reaches Editor_Share as the path extra.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                editor.getString(R.string.sdcard_saved)).getAbsolutePath(), saved.getParent());
        assertTrue(saved.getName().matches("Photo_\\d+\\.png"));
        Bitmap png = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        // The PNG is as wide as the canvas layout and shows the cut at its centre.
        assertEquals(editor.canvasLayout.getWidth(), png.getWidth());
        assertEquals(CUT, png.getPixel(png.getWidth() / 2, png.getHeight() / 2));
    }

    @Test
    public void reEraseAndBackAskBeforeClosing() {
        Activity_Editor editor = open();
        // Re-erase asks first; the positive answer closes the editor.
        editor.eraseButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());

        Activity_Editor second = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only hides the background strip, which is showing after open().
        second.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, second.backgroundScroll.getVisibility());
        AlertDialog reErase = ShadowAlertDialog.getLatestAlertDialog();
        second.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second back opens a new confirm dialog, distinct from the one reErase captured. The
        // editor stays open until that dialog is confirmed.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to back?", shadowOf(ask).getMessage().toString());
        assertNotSame(reErase, ask);
        assertFalse(second.isFinishing());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(second.isFinishing());
    }
}
