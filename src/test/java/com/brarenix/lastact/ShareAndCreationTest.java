/*
 * Checks the share screen and the creations gallery against PNGs written into the public Pictures
 * directory plus the sdcard_saved string. savePicture writes a 10x10 solid image there and sets
 * its modification time, which the gallery uses for ordering. Share takes a path extra, displays
 * that image and wraps an ACTION_SEND of a file Uri in a chooser. The gallery lists the saved
 * paths and opens Share with the one that was tapped.
 */
package com.brarenix.lastact;

import static testsupport.Pictures.solid;
import static testsupport.Pictures.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareAndCreationTest {

    private static File savedDir() {
        // The string is appended directly to the path, so it must begin with a separator to name a
        // child folder.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + RuntimeEnvironment.getApplication().getString(R.string.sdcard_saved));
    }

    private static File savePicture(String name, int color, long modified) throws IOException {
        File file = writePng(savedDir(), name, solid(10, 10, color));
        // The modification time is set explicitly so the ordering does not depend on how quickly
        // the files were written.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void shareShowsThePictureAndSendsItThroughAChooser() throws IOException {
        File picture = savePicture("Photo_1.png", Color.RED, 1000L);
        Editor_Share share = Robolectric.buildActivity(Editor_Share.class,
                new Intent().putExtra("path", picture.getAbsolutePath())).setup().get();

        ImageView shown = share.findViewById(R.id.imgShare);
        assertEquals(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(5, 5));

        share.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void myCreationsListsSavedPicturesNewestFirstAndATapOpensShare() throws IOException {
        File older = savePicture("Photo_1.png", Color.RED, 1000L);
        File newer = savePicture("Photo_2.png", Color.BLUE, 5000L);
        Editor_Creation creation = Robolectric.buildActivity(Editor_Creation.class).setup().get();

        GridView grid = creation.findViewById(R.id.albums1);
        assertEquals(2, grid.getAdapter().getCount());
        // Photo_2, modified at 5000, is listed before Photo_1, modified at 1000.
        assertEquals(newer.getAbsolutePath(), grid.getAdapter().getItem(0));
        assertEquals(older.getAbsolutePath(), grid.getAdapter().getItem(1));

        // Tapping position 1 must open Share with the older file, which shows that clicks map onto
        // the sorted order.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent opened = shadowOf(creation).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Editor_Share.class.getName(), opened.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), opened.getStringExtra("path"));
    }

    @Test
    public void myCreationsIsEmptyWithoutTheSavedFolder() {
        // No picture is written in this test, so the adapter must report zero items instead of
        // failing.
        Editor_Creation creation = Robolectric.buildActivity(Editor_Creation.class).setup().get();
        assertEquals(0, ((GridView) creation.findViewById(R.id.albums1)).getAdapter().getCount());
    }
}
