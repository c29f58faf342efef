/*
 * Drives ActivityInvisible, a screen of stacked picture layers, through Robolectric. Each test
 * builds the screen and touches or clicks it. It then runs the screens the screen starts (photo
 * picker, eraser, pack grid) and hands their results back with receiveResult. Inputs are staged on
 * disk, in an in-memory MediaStore provider or on a loopback HTTP server. Outcomes are checked
 * through pixels, file lengths, extras and static globals. The helpers keep one order: build, then
 * idle() to drain the paused main looper, then read views. Several tests swap the AsyncTask
 * executor for Runnable::run so that background work finishes inside the click that starts it.
 */
package com.obdeMex.WaterfallPhotoFrames.BackgroundEraser;

import static testsupport.Pictures.goOnline;
import static testsupport.Pictures.solid;
import static testsupport.Pictures.writePng;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenix.lastact.Editor_Share;
import com.brarenix.lastact.RestorePic;
import com.photo.gallery.pro.PhotoSelectionActivity;

import com.sun.net.httpserver.HttpServer;

import data.GridItems;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ui.restore.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class ActivityInvisibleTest {

    /** MediaStore's images table, in memory: it answers with the projection and order asked. */
    public static class Media extends ContentProvider {
        /**
         * Made in onCreate and kept only as long as this provider instance, so each
         * setupContentProvider call starts with an empty images table.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLite keep the database in memory. Only these two columns exist,
            // so a projection or order naming any other column makes the query throw.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every images URI reads this one table. Projection, selection
            // and sort order go straight to SQLite, which applies whatever ordering the caller
            // asks for.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the uri it was given rather than a row uri, so a caller cannot learn the id
            // of the inserted row.
            db.insert("images", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates leave the table alone and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs every task queued on the paused main looper, such as posted layout work and AsyncTask
     * completion callbacks. Call it after anything that posts work and before asserting.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityInvisible open() {
        // setup() takes the activity through create, start, resume and visible. The idle() after
        // it lets posted work run, so sizes such as mainFrame's width are set before tests read
        // them.
        ActivityInvisible screen = Robolectric.buildActivity(ActivityInvisible.class).setup().get();
        idle();
        return screen;
    }

    static Bitmap shown(ImageView view) {
        // Throws if the view holds no drawable or a drawable that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static Bitmap decode(String path) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static int centre(ImageView view) {
        Bitmap b = shown(view);
        // Reads the shown bitmap, not screen pixels, so view scaling does not matter. For a 20x30
        // picture this reads pixel (10, 15).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Sends a touch with one pointer per (x, y) pair. */
    static void touch(View view, int action, float... xy) {
        // An odd-length array drops its last value. For example, five numbers give two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Pointer ids equal their index. Down and event times are 0, and precision is 1 on both
        // axes, so coordinates arrive as given.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static ShadowActivity.IntentForResult next(ActivityInvisible screen, Class<?> expected) {
        // Pops the next for-result start from the shadow's queue, so each call uses up one start.
        // With nothing started, reading its intent throws.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    static File cutsDir(Context context) {
        // The resource text is appended straight to the Pictures path with no separator added. The
        // save test checks its path the same way.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + context.getString(R.string.sdcard_cuts));
    }

    @Test
    public void opensTheLayersInAFourThirdsFrameAndTheMainPictureMovesAndScales() {
        ActivityInvisible screen = open();
        // sameAs compares size, config and every pixel, so each layer must be exactly the decoded
        // resource that AppGlobals names.
        assertTrue(shown(screen.bgImage).sameAs(BitmapFactory.decodeResource(screen.getResources(), AppGlobals.bgImageRes)));
        assertTrue(shown(screen.neonImage).sameAs(BitmapFactory.decodeResource(screen.getResources(), AppGlobals.topImageRes)));
        assertTrue(shown(screen.mainImage).sameAs(BitmapFactory.decodeResource(screen.getResources(), AppGlobals.cutImageRes)));
        int width = screen.mainFrame.getWidth();
        assertTrue(width > 0);
        // The frame height is four thirds of its width with integer division. For example, a 480
        // px wide frame gets 640 px.
        assertEquals(width * 4 / 3, screen.mainFrame.getLayoutParams().height);

        touch(screen.mainImage, MotionEvent.ACTION_DOWN, 50, 50);
        // A one-finger drag from (50, 50) to (80, 70) moves the picture by the difference, giving
        // translation (30, 20).
        touch(screen.mainImage, MotionEvent.ACTION_MOVE, 80, 70);
        assertEquals(30f, screen.mainImage.getTranslationX(), 0.01f);
        assertEquals(20f, screen.mainImage.getTranslationY(), 0.01f);
        touch(screen.mainImage, MotionEvent.ACTION_UP, 80, 70);
        touch(screen.mainImage, MotionEvent.ACTION_DOWN, 100, 100);
        // ACTION_POINTER_DOWN with 1 shifted into the pointer-index bits says the second pointer
        // went down.
        touch(screen.mainImage, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 140, 100);
        // The fingers start 40 px apart (x 100 and 140) and spread to 80 px apart (x 100 and 180),
        // so the scale becomes 80 / 40 = 2.
        touch(screen.mainImage, MotionEvent.ACTION_MOVE, 100, 100, 180, 100);
        assertEquals(2f, screen.mainImage.getScaleX(), 0.01f);
        assertEquals(2f, screen.mainImage.getScaleY(), 0.01f);
        // Translation X stays at 30, so the pinch only scaled and did not move the picture.
        assertEquals(30f, screen.mainImage.getTranslationX(), 0.01f);
    }

    @Test
    public void cutButtonPicksTheNewestPictureTheEraserCutsItAndTheCutBecomesTheMainPicture() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // Both pictures are registered below, with date_added 100 for red and 200 for green, so
        // green is the newer one.
        File older = writePng(app.getCacheDir(), "older.png", solid(20, 20, Color.RED));
        File newer = writePng(app.getCacheDir(), "newer.png", solid(20, 20, Color.GREEN));
        // Puts the in-memory Media provider under the MediaStore authority, so queries for
        // external images read the two rows inserted next.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        for (File file : new File[]{older, newer}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            row.put(MediaStore.Images.Media.DATE_ADDED, file == older ? 100 : 200);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
        ActivityInvisible screen = open();

        screen.cutButton.performClick();
        Intent pick = next(screen, PhotoSelectionActivity.class).intent;
        // The picker is built from the exact intent the screen sent, so the screen's extras reach
        // it.
        PhotoSelectionActivity picker = Robolectric.buildActivity(PhotoSelectionActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.grid_photos);
        assertEquals(2, grid.getCount());
        // The first cell being green shows that the picker lists the newest picture first.
        assertEquals(Color.GREEN, centre((ImageView) grid.getChildAt(0)));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(newer.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("imgUrl"));

        // Passing the picker's OK result back makes the screen start the eraser, with the chosen
        // file under the path extra.
        shadowOf(screen).receiveResult(pick, RESULT_OK, shadowOf(picker).getResultIntent());
        Intent erase = next(screen, RestorePic.class).intent;
        assertEquals(newer.getAbsolutePath(), erase.getStringExtra("path"));
        // AsyncTasks now run inline on the calling thread, so the eraser's background work ends
        // before idle() drains the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RestorePic eraser = Robolectric.buildActivity(RestorePic.class, erase).setup().get();
        idle();
        eraser.findViewById(R.id.doneButton).performClick();
        // The eraser's done button writes the cut and leaves its file path in this static field.
        String cut = RestorePic.savedImagePath;
        shadowOf(screen).receiveResult(erase, shadowOf(eraser).getResultCode(), shadowOf(eraser).getResultIntent());
        assertTrue(shown(screen.mainImage).sameAs(decode(cut)));
        // After using the eraser's result, the screen leaves AppGlobals.restoreResult null.
        assertNull(AppGlobals.restoreResult);
    }

    @Test
    public void backgroundButtonNeedsTheNetworkAndOpensThePackGridWhoseResultFillsTheLayers() throws IOException {
        ActivityInvisible screen = open();
        screen.backgroundButton.performClick();
        // While offline, the button only shows this toast and starts no screen.
        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Marks the active network as validated; the inline executor makes any AsyncTask that the
        // next click starts finish at once.
        goOnline();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        screen.backgroundButton.performClick();
        ShadowActivity.IntentForResult started = next(screen, ActivityInvisible_Grid.class);
        assertEquals(screen.gridRequestCode, started.requestCode);
        ActivityInvisible_Grid grid = Robolectric.buildActivity(ActivityInvisible_Grid.class, started.intent).setup().get();
        idle();
        RecyclerView packs = grid.findViewById(R.id.recyleview_Dripart);
        assertEquals(3, packs.getChildCount());
        ImageView preview = packs.getChildAt(1).findViewById(R.id.img_frame_pack);
        // The second pack's preview must equal the preview_2.webp asset decoded the same way.
        assertTrue(shown(preview).sameAs(BitmapFactory.decodeStream(grid.getAssets().open("waterfall/Atlantis/preview_2.webp"))));
        grid.onBackPressed();
        assertEquals(RESULT_CANCELED, shadowOf(grid).getResultCode());
        assertTrue(grid.isFinishing());
        // The cancelled result is still handed back, which drives the screen's handling of a
        // cancel before the next click.
        shadowOf(screen).receiveResult(started.intent, RESULT_CANCELED, shadowOf(grid).getResultIntent());

        // A pack is a folder holding bg, top and cut pictures. These files hold PNG bytes under
        // .webp names, and BitmapFactory decodes them by content, not by name.
        File pack = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Pack");
        writePng(pack, "bg.webp", solid(30, 40, Color.BLUE));
        writePng(pack, "top.webp", solid(30, 40, Color.YELLOW));
        writePng(pack, "cut.webp", solid(30, 40, Color.MAGENTA));
        screen.backgroundButton.performClick();
        Intent request = next(screen, ActivityInvisible_Grid.class).intent;
        // An OK result naming the folder under path fills the background, top and main layers from
        // bg, top and cut, as the centre colours show.
        shadowOf(screen).receiveResult(request, RESULT_OK, new Intent().putExtra("path", pack.getAbsolutePath()));
        assertEquals(Color.BLUE, centre(screen.bgImage));
        assertEquals(Color.YELLOW, centre(screen.neonImage));
        assertEquals(Color.MAGENTA, centre(screen.mainImage));
        assertFalse(AppGlobals.openedForResult);
    }

    @Test
    public void aPackTapDownloadsAndUnpacksItsArchiveAndAFailedDownloadKeepsTheGridOpen() throws IOException {
        goOnline();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppGlobals.openedForResult = true;
        // Sets the globals the grid reads before it is built, since no ActivityInvisible starts it
        // here. tempDir is also where the result path at the end points.
        AppGlobals.tempDir = AppGlobals.getTempDir(RuntimeEnvironment.getApplication());
        ActivityInvisible_Grid grid = Robolectric.buildActivity(ActivityInvisible_Grid.class).setup().get();
        idle();
        List<Runnable> downloads = new ArrayList<>();
        // Queues AsyncTasks instead of running them, so the progress dialog can be seen between
        // the tap and the download.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        View pack = ((RecyclerView) grid.findViewById(R.id.recyleview_Dripart)).getChildAt(0);
        pack.performClick();
        assertTrue(grid.progressDialog.isShowing());
        assertEquals(1, downloads.size());
        // The key that names the archive is hidden, so there is no address to fetch.
        downloads.get(0).run();
        idle();
        // A failed download hides the progress dialog, keeps the grid open and shows the
        // connection toast.
        assertFalse(grid.progressDialog.isShowing());
        assertFalse(grid.isFinishing());
        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());

        // A one-entry archive built in memory: bg.webp holding 3 bytes. The unpacked file's length
        // then shows that the entry was extracted whole.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("bg.webp"));
            out.write(new byte[]{1, 2, 3});
        }
        // Port 0 lets the system choose a free loopback port. The handler sends a fixed
        // Content-Length equal to the archive size.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Pack.zip", exchange -> {
            exchange.sendResponseHeaders(200, zip.size());
            exchange.getResponseBody().write(zip.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // Replaces entry 0 of GridItems.items with the local archive address before the same
            // first pack is tapped again.
            GridItems.items.set(0, "http://127.0.0.1:" + server.getAddress().getPort() + "/Pack.zip");
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            // With the inline executor, this click returns only after the download and unpacking
            // have run.
            pack.performClick();
            idle();
        } finally {
            // Stopping in finally frees the port even when the tap throws.
            server.stop(0);
        }
        String path = shadowOf(grid).getResultIntent().getStringExtra("path");
        // The grid answers with the Pack folder inside tempDir, and its bg.webp has the entry's 3
        // bytes.
        assertEquals(new File(AppGlobals.tempDir, "Pack").getPath(), path);
        assertEquals(3, new File(path, "bg.webp").length());
        assertTrue(grid.isFinishing());
    }

    @Test
    public void eraseButtonListsSavedCutsUseShowsOneAndKeepsItAndDeleteRemovesIt() throws IOException {
        ActivityInvisible screen = open();
        screen.eraseButton.performClick();
        assertTrue(screen.dialog.isShowing());
        // With no cuts folder yet, the dialog still opens but its grid has no adapter. It is
        // cancelled before the folder is filled and the dialog opened again.
        assertNull(screen.gridView.getAdapter());
        screen.dialog.cancel();

        File used = writePng(cutsDir(screen), "a.png", solid(20, 30, Color.CYAN));
        File deleted = writePng(cutsDir(screen), "b.png", solid(20, 30, Color.BLACK));
        screen.eraseButton.performClick();
        assertEquals("Cut Images", screen.guideText.getText().toString());
        // Both saved cuts are listed. a.png is used next, and b.png is deleted at the end.
        assertEquals(2, screen.gridView.getAdapter().getCount());
        tapCut(screen, used, AlertDialog.BUTTON_POSITIVE);
        // USE puts the chosen cut into the main picture and closes the dialog.
        assertEquals(Color.CYAN, centre(screen.mainImage));
        assertFalse(screen.dialog.isShowing());

        goOnline();
        // This pack has no top picture. Its cut.webp does not replace the cut chosen above, since
        // the main picture stays cyan.
        File pack = new File(screen.getCacheDir(), "Pack");
        writePng(pack, "bg.webp", solid(30, 40, Color.BLUE));
        writePng(pack, "cut.webp", solid(30, 40, Color.MAGENTA));
        screen.backgroundButton.performClick();
        Intent request = next(screen, ActivityInvisible_Grid.class).intent;
        shadowOf(screen).receiveResult(request, RESULT_OK, new Intent().putExtra("path", pack.getAbsolutePath()));
        assertEquals(Color.BLUE, centre(screen.bgImage));
        assertEquals(Color.CYAN, centre(screen.mainImage));

        screen.eraseButton.performClick();
        tapCut(screen, deleted, AlertDialog.BUTTON_NEGATIVE);
        // DELETE removes only the tapped file.
        assertFalse(deleted.exists());
        assertTrue(used.exists());
    }

    /** Taps a saved cut in the dialog, then the USE or DELETE button of the alert it shows. */
    static void tapCut(ActivityInvisible screen, File cut, int button) {
        // indexOf gives -1 when the path is not in the adapter's list, so the file must be in the
        // cuts folder before the dialog opens.
        int index = screen.adapter.imagePaths.indexOf(cut.getAbsolutePath());
        // A null convertView makes the adapter build a fresh cell bound to that index, so no
        // on-screen child has to be found.
        View cell = screen.gridView.getAdapter().getView(index, null, screen.gridView);
        cell.findViewById(R.id.imgItemBorder).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void saveAsksThenWritesTheFrameCroppedToItsPixelsAndOpensTheShareScreen() throws IOException {
        ActivityInvisible screen = open();
        // Clearing the other two layers and drawing the 60x80 red cut unscaled with CENTER makes
        // the cut the only picture drawn.
        screen.bgImage.setImageDrawable(null);
        screen.neonImage.setImageDrawable(null);
        screen.mainImage.setScaleType(ImageView.ScaleType.CENTER);
        Bitmap cut = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        screen.mainImage.setImageBitmap(cut);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        screen.saveButton.performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Save first shows this confirmation; its positive button starts the save.
        assertEquals("Are you sure want to save?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Editor_Share.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("path");
        // The file goes under the Pictures folder plus the sdcard_saved text, appended with no
        // separator as in cutsDir.
        assertTrue(path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + screen.getString(R.string.sdcard_saved)));
        Bitmap saved = decode(path);
        // The bounding box runs from the first to the last red pixel.
        assertEquals(60, saved.getWidth());
        assertEquals(80, saved.getHeight());
        // (30, 40) is the centre of the 60x80 crop. The colour check allows a margin on red and
        // green rather than exact equality.
        int middle = saved.getPixel(30, 40);
        assertTrue(Color.red(middle) > 240 && Color.green(middle) < 15);
    }
}
