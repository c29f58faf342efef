package com.dalledex.bgs;

import static testsupport.Pictures.goOnline;
import static testsupport.Pictures.solid;
import static testsupport.Pictures.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import app.background.RemoteJsonClient;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ui.restore.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class SelectBackgroundTest {

    @Before
    public void freshProcess() {
        RemoteJsonClient.lastJson = null;
        AppGlobals.selectedBackgroundPath = null;
    }

    @Test
    public void offlineListsTheCategoryFolderAndATapPicksAFile() throws IOException {
        File picked = writePng(AppGlobals.animalDir, "lion.png", solid(8, 8, Color.YELLOW));
        writePng(AppGlobals.animalDir, "bear.png", solid(8, 8, Color.BLUE));
        Select_Background screen = Robolectric.buildActivity(Select_Background.class).setup().get();

        assertEquals(Color.BLACK, screen.animalText.getCurrentTextColor());
        assertEquals(Color.WHITE, screen.cityText.getCurrentTextColor());
        GridView grid = screen.findViewById(R.id.gvOnlineData);
        assertEquals(2, grid.getAdapter().getCount());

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
        assertEquals(0, screen.gridView.getAdapter().getCount());
        assertTrue(!screen.progressDialog.isShowing());
    }
}
