/*
 * Tests the background picker, which lists a category folder from AppGlobals when offline and an
 * online list after goOnline. A pick is handed back by writing AppGlobals.selectedBackgroundPath
 * and finishing the screen; an online pick first downloads the file into AppGlobals.folderName. A
 * local HttpServer on a free port serves those downloads, so both a failing and a succeeding fetch
 * are checked without outside network access.
 */
package com.dalledex.bgs;

import static testsupport.Pictures.goOnline;
import static testsupport.Pictures.solid;
import static testsupport.Pictures.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import app.background.RemoteJsonClient;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ui.restore.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class SelectBackgroundTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void freshProcess() {
        // Clears static state so that a list or pick left by another test cannot show here.
        RemoteJsonClient.lastJson = null;
        AppGlobals.selectedBackgroundPath = null;
    }

    @Test
    public void offlineListsTheCategoryFolderAndATapPicksAFile() throws IOException {
        File picked = writePng(AppGlobals.animalDir, "lion.png", solid(8, 8, Color.YELLOW));
        writePng(AppGlobals.animalDir, "bear.png", solid(8, 8, Color.BLUE));
        Select_Background screen = Robolectric.buildActivity(Select_Background.class).setup().get();

        // On open the animal tab is selected: the selected label is black and the others are
        // white.
        assertEquals(Color.BLACK, screen.animalText.getCurrentTextColor());
        assertEquals(Color.WHITE, screen.cityText.getCurrentTextColor());
        GridView grid = screen.findViewById(R.id.gvOnlineData);
        assertEquals(2, grid.getAdapter().getCount());

        // The cell is located by path, so the test does not depend on the order in which the
        // folder is listed.
        int index = screen.adapter.items.indexOf(picked.getAbsolutePath());
        View cell = grid.getAdapter().getView(index, null, grid);
        cell.findViewById(R.id.imgStickerItem).performClick();
        assertEquals(picked.getAbsolutePath(), AppGlobals.selectedBackgroundPath);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherTabRecoloursTheTabsAndListsItsOwnFolder() throws IOException {
        writePng(AppGlobals.animalDir, "lion.png", solid(8, 8, Color.YELLOW));
        File city = writePng(AppGlobals.cityDir, "street.png", solid(8, 8, Color.GRAY));
        Select_Background screen = Robolectric.buildActivity(Select_Background.class).setup().get();

        screen.cityText.performClick();
        assertEquals(Color.WHITE, screen.animalText.getCurrentTextColor());
        assertEquals(Color.BLACK, screen.cityText.getCurrentTextColor());
        // Switching tabs also points AppGlobals.folderName at the new category's directory.
        assertEquals(AppGlobals.cityDir.getAbsolutePath(), AppGlobals.folderName);
        assertEquals(1, screen.gridView.getAdapter().getCount());
        assertEquals(city.getAbsolutePath(), screen.adapter.items.get(0));
    }

    @Test
    public void onlineTheHiddenListUrlFailsAndTheGridIsEmpty() throws IOException {
        writePng(AppGlobals.animalDir, "lion.png", solid(8, 8, Color.YELLOW));
        goOnline();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Select_Background screen = Robolectric.buildActivity(Select_Background.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The online list fetch fails, so the grid stays empty and the progress dialog is
        // dismissed.
        assertEquals(0, screen.gridView.getAdapter().getCount());
        assertTrue(!screen.progressDialog.isShowing());
    }

    @Test
    public void leavingWhileTheListLoadsCancelsTheLoadAndClosesItsDialog() {
        goOnline();
        List<Runnable> loads = new ArrayList<>();
        // The load is queued but not run, so the activity can be torn down first.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<Select_Background> controller = Robolectric.buildActivity(Select_Background.class).setup();
        Select_Background screen = controller.get();
        // Destroying the screen closes the dialog. Running the held load afterwards must not
        // install an adapter on the dead screen.
        controller.pause().stop().destroy();
        assertFalse(screen.progressDialog.isShowing());
        loads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.gridView.getAdapter());
    }

    /** Taps the first cell as if the online list had named this address. */
    private static void tap(Select_Background screen, String url) {
        // Overwrites the first online source so that the existing first cell downloads from the
        // given address.
        BackgroundLists.sources.set(0, url);
        screen.adapter.getView(0, null, screen.gridView).findViewById(R.id.imgStickerItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOnlineTapDownloadsAndPicksTheBackgroundAndAFailedDownloadPicksNothing() throws IOException {
        writePng(AppGlobals.animalDir, "lion.png", solid(8, 8, Color.YELLOW));
        Select_Background screen = Robolectric.buildActivity(Select_Background.class).setup().get();
        // Downloads are written into folderName, so pointing it at the temporary folder keeps the
        // file inside the test.
        AppGlobals.folderName = temp.getRoot().getPath();
        AtomicInteger skyRequests = new AtomicInteger();
        // Port 0 takes any free port; the actual port is read back to build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // sky.png fails on its first request only; anything else is missing.
            boolean serve = exchange.getRequestURI().getPath().equals("/sky.png") && skyRequests.incrementAndGet() > 1;
            // A length of -1 sends the 404 with no body; 3 declares the three bytes written just
            // below.
            exchange.sendResponseHeaders(serve ? 200 : 404, serve ? 3 : -1);
            if (serve) exchange.getResponseBody().write(new byte[]{1, 2, 3});
            exchange.close();
        });
        server.start();
        try {
            goOnline();
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            tap(screen, base + "missing.png");
            assertNull(AppGlobals.selectedBackgroundPath);
            assertFalse(screen.isFinishing());
            // A 404 picks nothing, keeps the screen open and shows the connection toast.
            assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());

            // The server refuses sky.png the first time, so this pick succeeds only if the
            // download tries again. The file is saved under its URL name in folderName.
            tap(screen, base + "sky.png");
            assertEquals(temp.getRoot() + "/sky.png", AppGlobals.selectedBackgroundPath);
            // All three served bytes are written to disk, and the screen finishes.
            assertEquals(3, new File(AppGlobals.selectedBackgroundPath).length());
            assertTrue(screen.isFinishing());
        } finally {
            server.stop(0);
        }
    }
}
