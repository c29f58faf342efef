/*
 * Finishes setup when segmentation fails. sourceBitmap stays the decoded photo, and an editable
 * copy of it becomes the pattern bitmap. The analyzer is stopped before the screen is initialized.
 */
package ui.restore;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnFailureListener;
import com.brarenix.lastact.RestorePic;

import java.io.IOException;

public class SegmentationFailureListener implements OnFailureListener {

    public final RestorePic pic;
    public final Bitmap bitmap;
    public SegmentationFailureListener(RestorePic activity, Bitmap sourceBitmap) {
        pic = activity;
        bitmap = sourceBitmap;
    }

    @Override
    public void onFailure(Exception e) {
        // The true argument makes the copy mutable, so later editing does not touch the bitmap
        // passed in.
        pic.patternBitmap = bitmap.copy(bitmap.getConfig(), true);
        if (pic.segmentationAnalyzer != null) {
            try {
                // A failure to stop is ignored, so init and the tool reset still run.
                pic.segmentationAnalyzer.stop();
            } catch (IOException ignored) {
            }
        }
        pic.init();
        RestorePic.resetToolUi(pic);
    }
}
