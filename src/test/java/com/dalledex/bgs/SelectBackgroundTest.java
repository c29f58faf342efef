package com.dalledex.bgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import app.background.RemoteJsonClient;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ui.restore.AppGlobals;

@RunWith(RobolectricTestRunner.class)
public class SelectBackgroundTest {

    static File writePng(File dir, String name, int color) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Before
    public void freshProcess() {
        RemoteJsonClient.lastJson = null;
        AppGlobals.selectedBackgroundPath = null;
    }

    @Test
    public void offlineListsTheCategoryFolderAndATapPicksAFile() throws IOException {
        File picked = writePng(AppGlobals.animalDir, "lion.png", Color.YELLOW);
        writePng(AppGlobals.animalDir, "bear.png", Color.BLUE);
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
        writePng(AppGlobals.animalDir, "lion.png", Color.YELLOW);
        File city = writePng(AppGlobals.cityDir, "street.png", Color.GRAY);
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
        writePng(AppGlobals.animalDir, "lion.png", Color.YELLOW);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Select_Background screen = Robolectric.buildActivity(Select_Background.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.gridView.getAdapter().getCount());
        assertTrue(!screen.progressDialog.isShowing());
    }
}
