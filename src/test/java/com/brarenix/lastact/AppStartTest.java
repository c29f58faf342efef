/*
 * Finds the single activity this package declares for the launcher intent, starts it under
 * Robolectric and runs the main looper for three seconds. It then renders that activity's window
 * into a 480x800 bitmap and writes it as a PNG. The same bitmap is checked at the splash's START
 * text, which proves the render actually drew that view, and the file must not be empty.
 */
package com.brarenix.lastact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): opens the manifest's launcher activity, waits out the splash and
 * writes a screenshot to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsAndItsScreenIsCaptured() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one match is required, so a second launcher entry fails here instead of the test
        // screenshotting whichever one resolves first.
        assertEquals(1, launchers.size());
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Three seconds of looper time lets the splash's delayed step run before the capture, so
        // START is already visible.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        View root = screen.getWindow().getDecorView();
        // Measuring and laying out at exactly 480x800 gives the decor view the bitmap's size, so
        // the drawing fills the bitmap exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screenshots/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(Editor_Splash.class, launcher);
        // The splash's START button shows in its blue.
        int[] at = new int[2];
        ((Editor_Splash) screen).startText.getLocationInWindow(at);
        // The sample sits 2 px inside the view's top-left corner. Window coordinates equal bitmap
        // coordinates here because the root was laid out at (0, 0).
        assertEquals(0xFF1565C0, shot.getPixel(at[0] + 2, at[1] + 2));
        assertTrue(file.length() > 0);
    }
}
