/*
 * Exercises the splash and home screens, both of which gate navigation on write-storage
 * permission. A permission request appears as an activity started for result with the
 * REQUEST_PERMISSIONS action. refuse answers it with a denied result and interrupt with an empty
 * cancelled one; either answer should leave a refusal dialog showing. pickAndErase walks home's
 * flow: the chooser result, then the eraser, then whichever editor comes next, with
 * AppGlobals.pickedPath set as the eraser's output.
 */
package com.brarenix.lastact;

import static testsupport.Pictures.goOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import app.background.RemoteJsonClient;
import com.dalritec.main.Activity_Editor;
import com.eldarel.echo.mirror.Echo_Act;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.ActivityInvisible;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import moreapps.AdsListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ui.restore.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class SplashAndHomeTest {
    /**
     * Action of the intent that Activity.requestPermissions starts; used to recognise pending
     * requests.
     */
    private static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Before
    public void freshProcess() {
        // Static values left by earlier tests would otherwise change what home shows or opens.
        RemoteJsonClient.lastJson = null;
        AppGlobals.pickedPath = null;
    }

    private static void grantStorage() {
        // Storage is granted up front, so the screens navigate directly instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void splashShowsStartAfterThreeSecondsAndOpensHomeWithStorage() {
        grantStorage();
        Editor_Splash splash = Robolectric.buildActivity(Editor_Splash.class).setup().get();
        assertEquals(View.VISIBLE, splash.progressBar.getVisibility());
        // Until the delay elapses, only the progress bar shows.
        assertEquals(View.GONE, splash.startText.getVisibility());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(View.GONE, splash.progressBar.getVisibility());
        assertEquals(View.VISIBLE, splash.startText.getVisibility());

        splash.startText.performClick();
        // With storage granted, START opens home and the splash finishes itself.
        assertEquals(Editor_Slash.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** Answers the pending storage request as a user who refuses it. */
    private static void refuse(Activity activity) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PERMISSION_REQUEST, request.getAction());
        // The extras follow the shape the platform returns for a permission request: parallel
        // arrays of permission names and grant results.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
    }

    /** Answers the pending storage request as an interrupted one: the results come back empty. */
    private static void interrupt(Activity activity) {
        // Even with no answer to read, the refusal dialog must appear.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void splashAsksForStorageAndItsRefusalDialogClosesOrOpensSettings() {
        Editor_Splash splash = Robolectric.buildActivity(Editor_Splash.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        splash.startText.performClick();
        // The interrupted attempt comes first, then a real refusal. Each press of START files a
        // fresh request.
        interrupt(splash);
        splash.startText.performClick();
        refuse(splash);
        assertFalse(splash.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // permission6 only dismisses the dialog and leaves the splash open.
        dialog.findViewById(R.id.permission6).performClick();
        assertFalse(dialog.isShowing());

        splash.startText.performClick();
        refuse(splash);
        ShadowDialog.getLatestDialog().findViewById(R.id.permission7).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The data is a package: Uri naming this app, so the settings screen opens on this app's
        // details page.
        assertEquals(Uri.fromParts("package", splash.getPackageName(), null), settings.getData());
    }

    /** Picks a picture from home, then finishes the eraser; returns what home opens next. */
    private static Intent pickAndErase(Editor_Slash home, int button) {
        home.findViewById(button).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The path of this file Uri is what the eraser receives in its path extra.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/photo.png")));
        Intent eraser = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RestorePic.class.getName(), eraser.getComponent().getClassName());
        assertEquals("/sdcard/photo.png", eraser.getStringExtra("path"));
        // This is set before the eraser's result arrives because home reads the cut from here; the
        // result intent below carries nothing.
        AppGlobals.pickedPath = "/sdcard/cut.png";
        shadowOf(home).receiveResult(eraser, Activity.RESULT_OK, new Intent());
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeButtonsReachTheirScreens() {
        grantStorage();
        Editor_Slash home = Robolectric.buildActivity(Editor_Slash.class).setup().get();
        assertEquals(Activity_Editor.class.getName(), pickAndErase(home, R.id.ivEditors).getComponent().getClassName());
        assertEquals(Echo_Act.class.getName(), pickAndErase(home, R.id.ivEditorsBlur).getComponent().getClassName());

        // Resetting it first proves that the button itself set the Atlantis drawable.
        AppGlobals.bgImageRes = 0;
        home.findViewById(R.id.ivPhotoEditors).performClick();
        assertEquals(ActivityInvisible.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.drawable.bg_atlantis, AppGlobals.bgImageRes);
        assertEquals("waterfall/Atlantis/Atlantis.json", AppGlobals.atlantisJsonPath);

        home.findViewById(R.id.ivEditorCreation).performClick();
        assertEquals(Editor_Creation.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeButtonsAskForStorageInstead() {
        Editor_Slash home = Robolectric.buildActivity(Editor_Slash.class).setup().get();
        // Home asks for storage as soon as it is created, and after a refusal its buttons can
        // still be pressed.
        refuse(home);
        for (int button : new int[]{R.id.ivEditors, R.id.ivPhotoEditors, R.id.ivEditorsBlur, R.id.ivEditorCreation}) {
            home.findViewById(button).performClick();
            // Each refused button files another request instead of navigating.
            refuse(home);
        }
        // Drains the remaining starts: every one must be a permission request, never a screen.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals(PERMISSION_REQUEST, next.getAction());
        }
        home.findViewById(R.id.ivEditors).performClick();
        interrupt(home);
    }

    @Test
    public void backShowsTheExitOverlayWhoseButtonsHideItOrClose() {
        Editor_Slash home = Robolectric.buildActivity(Editor_Slash.class).setup().get();
        // Without goOnline, the exit overlay starts hidden, the text shows and the apps grid is
        // gone.
        assertEquals(View.INVISIBLE, home.adsLayout.getVisibility());
        assertEquals(View.VISIBLE, home.dataText.getVisibility());
        assertEquals(View.GONE, home.adsGrid.getVisibility());

        home.onBackPressed();
        assertEquals(View.VISIBLE, home.adsLayout.getVisibility());
        // backButton only hides the overlay; exitButton finishes the activity.
        home.backButton.performClick();
        assertEquals(View.INVISIBLE, home.adsLayout.getVisibility());
        home.onBackPressed();
        home.exitButton.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void onlineTheMoreAppsListIsEmptyAndAListedAppOpensItsStoreLink() {
        goOnline();
        // Inline AsyncTask execution lets the list fetch finish within setup and the idle below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Editor_Slash home = Robolectric.buildActivity(Editor_Slash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.dataText.getVisibility());
        GridView grid = home.adsGrid;
        assertEquals(0, grid.getAdapter().getCount());

        MoreAppsLists.icons = new ArrayList<>(Arrays.asList("file:///nowhere/icon.png"));
        MoreAppsLists.packageNames = new ArrayList<>(Arrays.asList("org.example.app"));
        // A separate adapter over a one-entry list exercises the tap path, because the loaded list
        // had nothing to tap.
        AdsListAdapter adapter = new AdsListAdapter(home, R.layout.items_ads, MoreAppsLists.icons, home);
        adapter.getView(0, null, grid).findViewById(R.id.imgAdsIcon).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The icon at position 0 opens the store link for the package name at the same index.
        assertEquals(Uri.parse("market://details?id=org.example.app"), store.getData());

        // With activity checking on, starting an intent that nothing resolves throws;
        // openStoreLink reports that by toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.openStoreLink("market://details?id=org.example.app");
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
