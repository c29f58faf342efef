/*
 * Robolectric tests of Activity_Text, which composes text and pictures inside textFrame. Typing,
 * font entries, seek bars, and the colour and gravity dialogs restyle previewText. Camera and
 * album pictures are framed by addBorder and added as stickers. Share saves a capture of textFrame
 * and sends it, while Done leaves the capture in AppGlobals.cachedBitmap and finishes. Looper
 * draining, colour picking, dialog presses and seek bar lookup come from ActivityEditorTest, and
 * share and done tests make AsyncTask run inline before clicking.
 */
package com.dalritec.main;

import static com.dalritec.main.ActivityEditorTest.idle;
import static com.dalritec.main.ActivityEditorTest.pickColor;
import static com.dalritec.main.ActivityEditorTest.press;
import static testsupport.Pictures.solid;
import static testsupport.Pictures.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.ActivityInvisibleTest;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ui.restore.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class ActivityTextTest {

    /** Done hands its capture to the sticker editor through these. */
    @After
    public void clearStatics() {
        AppGlobals.cachedBitmap = null;
        Activity_Editor.resumeFromBubble = false;
    }

    /**
     * Unlike the editor, this screen needs no seeded bitmap; idling lets posted setup finish.
     */
    private static Activity_Text open() {
        Activity_Text text = Robolectric.buildActivity(Activity_Text.class).setup().get();
        idle();
        return text;
    }

    /**
     * Creates missing parent folders first, so a path under a new Pictures subfolder can be
     * written; the file is returned for chaining.
     */
    private static File writeJpeg(File file, int w, int h) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(w, h, Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void typingFontsBarsColoursAndGravityChangeThePreview() {
        Activity_Text text = open();
        ((EditText) text.inputLayout.getChildAt(0)).setText("Hello");
        // The first child of inputLayout is the text field, and what is typed is copied straight
        // into previewText.
        assertEquals("Hello", text.previewText.getText().toString());

        ViewGroup fonts = (ViewGroup) ((ViewGroup) text.findViewById(
                com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R.id.hscFont)).getChildAt(0);
        // There are fifteen font entries, and entries 2 and 14 each switch to a different
        // typeface.
        assertEquals(15, fonts.getChildCount());
        Typeface first = text.previewText.getTypeface();
        fonts.getChildAt(2).performClick();
        Typeface second = text.previewText.getTypeface();
        assertNotSame(first, second);
        fonts.getChildAt(14).performClick();
        assertNotSame(second, text.previewText.getTypeface());

        List<SeekBar> bars = new ArrayList<>();
        // Bars in layout order of rootLayout: text size, shadow radius, shadow x offset, then
        // shadow y offset.
        ActivityEditorTest.collect(text.rootLayout, bars);
        bars.get(0).setProgress(100);
        bars.get(1).setProgress(10);
        bars.get(2).setProgress(20);
        bars.get(3).setProgress(0);
        // Size 100 is in sp, so the pixel size is 100 times scaledDensity.
        assertEquals(100f * text.getResources().getDisplayMetrics().scaledDensity, text.previewText.getTextSize(), 0.01f);
        assertEquals(10f, text.previewText.getShadowRadius(), 0f);
        // The offsets match progress minus 15: 20 gives 5 and 0 gives -15.
        assertEquals(5f, text.previewText.getShadowDx(), 0f);
        assertEquals(-15f, text.previewText.getShadowDy(), 0f);

        text.paintButton.performClick();
        pickColor(120);
        assertEquals(Color.GREEN, text.previewText.getCurrentTextColor());
        text.shadowButton.performClick();
        pickColor(240);
        assertEquals(Color.BLUE, text.previewText.getShadowColor());
        // Picking the shadow colour keeps the radius already set.
        assertEquals(10f, text.previewText.getShadowRadius(), 0f);

        text.gravityButton.performClick();
        // The gravity dialog's neutral button selects left alignment.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Gravity.LEFT, text.previewText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void shareSavesTheCaptureAndSendsThatFile() {
        Activity_Text text = open();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The share button sits directly in rootLayout.
        assertSame(text.rootLayout, text.shareButton.getParent());
        text.shareButton.performClick();
        idle();
        Intent chooser = shadowOf(text).getNextStartedActivity();
        // The chooser wraps a send intent whose stream extra is a file URI for the saved picture.
        Uri sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        File saved = new File(sent.getPath());
        // Saved under Pictures/wateredits13/Saved, named Photo_ plus digits plus .png, and as wide
        // as textFrame. Sharing leaves the screen open.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "wateredits13/Saved"), saved.getParentFile());
        assertTrue(saved.getName().matches("Photo_\\d+\\.png"));
        assertEquals(text.textFrame.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        assertFalse(text.isFinishing());
    }

    @Test
    public void cameraAndPickedPicturesShowAsBorderedStickersAndGoIntoDonesCapture() throws IOException {
        Activity_Text text = open();
        assertSame(text.rootLayout, text.pickImageButton.getParent());
        assertSame(text.rootLayout, text.cameraButton.getParent());
        text.cameraButton.performClick();
        Intent camera = shadowOf(text).getNextStartedActivityForResult().intent;
        // When the camera returns with no data, the screen reads image.jpg from the public
        // Pictures folder, so that file is written at 1400 by 2800 before the result is delivered.
        writeJpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "image.jpg"), 1400, 2800);
        shadowOf(text).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, text.stickers.size());
        // Each added picture becomes the static currentSticker.
        assertSame(text.stickers.get(0), Activity_Text.currentSticker);

        text.pickImageButton.performClick();
        Intent pick = shadowOf(text).getNextStartedActivityForResult().intent;
        File picked = writePng(text.getCacheDir(), "picked.png", solid(1000, 600, Color.RED));
        shadowOf(text).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(2, text.stickers.size());
        assertSame(text.stickers.get(1), Activity_Text.currentSticker);
        // Picked pictures go inside textFrame, so the capture includes them.
        assertSame(text.textFrame, text.stickers.get(1).getParent());

        // Drains earlier posted work before AsyncTask is switched to run inline.
        idle();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        text.doneButton.performClick();
        idle();
        Bitmap capture = AppGlobals.cachedBitmap;
        // The red picked sticker, added last, is on top at the centre of the capture.
        assertEquals(Color.RED, capture.getPixel(capture.getWidth() / 2, capture.getHeight() / 2));
        assertTrue(text.isFinishing());
    }

    /**
     * Runs one album pick, answering the picker with the given URI.
     */
    private static void pick(Activity_Text text, Uri uri) {
        text.pickImageButton.performClick();
        Intent pick = shadowOf(text).getNextStartedActivityForResult().intent;
        shadowOf(text).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void aPickWithoutARowOrWhoseFileDoesNotDecodeAddsNoSticker() {
        // Registers ActivityInvisibleTest.Media under the MediaStore authority, so the pick's
        // lookup goes to it.
        Robolectric.setupContentProvider(ActivityInvisibleTest.Media.class, MediaStore.AUTHORITY);
        Activity_Text text = open();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // This first pick finds no row for the URI. The second finds a row whose file does not
        // exist, so nothing decodes, and neither pick adds a sticker.
        pick(text, images);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, new File(text.getCacheDir(), "missing.png").getPath());
        text.getContentResolver().insert(images, row);
        pick(text, images);
        assertTrue(text.stickers.isEmpty());
    }

    @Test
    public void borderScalesTheShortSideTo500AndFramesItInWhite() {
        Activity_Text text = open();
        // The short side is scaled to 500 and the border is added on each side. Scaling 600 to 500
        // takes 1000 to 833, and adding 2 times 20 gives 873 by 540. Pixel (5, 5) lies in the
        // white border and (30, 30) inside the picture.
        Bitmap framed = text.addBorder(solid(1000, 600, Color.BLUE), 20);
        assertEquals(873, framed.getWidth());
        assertEquals(540, framed.getHeight());
        assertEquals(Color.WHITE, framed.getPixel(5, 5));
        assertEquals(Color.BLUE, framed.getPixel(30, 30));
        // For 300 by 900 the width is the short side. Scaling 300 to 500 takes 900 to 1500, and a
        // border of 10 gives 520 by 1520.
        Bitmap tall = text.addBorder(solid(300, 900, Color.BLUE), 10);
        assertEquals(520, tall.getWidth());
        assertEquals(1520, tall.getHeight());
    }
}
