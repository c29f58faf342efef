/*
 * Each background thumbnail gets its own listener, which holds that thumbnail's index. A tap
 * builds the asset path from the index, decodes the asset and puts it in the activity's
 * mirrorImage.
 */
package helpers;

import android.graphics.BitmapFactory;
import android.view.View;

import com.eldarel.echo.mirror.Echo_Act;

import java.io.IOException;
import java.io.InputStream;

/**
 * A tap on background thumbnail i shows asset background_big/background_big_i.webp behind the
 * mirror pages, the same pictures the sticker editor uses.
 */
public class BackgroundClickListener implements View.OnClickListener {
    public final Echo_Act echo;
    public final int index;

    public BackgroundClickListener(Echo_Act activity, int position) {
        echo = activity;
        index = position;
    }

    @Override
    public void onClick(View view) {
        // An asset that can't be read leaves the current background.
        try (InputStream in = echo.getAssets().open("background_big/background_big_" + index + ".webp")) {
            // Bytes that open but don't decode give a null bitmap, which clears mirrorImage. The
            // try-with-resources closes the asset whether or not decoding worked.
            echo.mirrorImage.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
        }
    }
}
