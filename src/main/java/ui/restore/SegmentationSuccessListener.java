/*
 * Finishes setup when segmentation succeeds. It uses the segmented foreground as sourceBitmap,
 * keeps an editable copy of the original photo as the pattern bitmap, stops the analyzer, then
 * initializes the screen and resets the tools.
 */
package ui.restore;

import android.graphics.Bitmap;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.brarenix.lastact.RestorePic;

import java.io.IOException;

public class SegmentationSuccessListener implements OnSuccessListener {

    public final RestorePic pic;
    public final Bitmap bitmap;
    public SegmentationSuccessListener(RestorePic activity, Bitmap sourceBitmap) {
        pic = activity;
        bitmap = sourceBitmap;
    }

    @Override
    public void onSuccess(Object result) {
        MLImageSegmentation segmentation = (MLImageSegmentation) result;
        // If there is no result or no foreground, sourceBitmap keeps the decoded photo, the same
        // outcome as the failure path.
        if(segmentation != null){
            if(segmentation.getForeground() != null){
                pic.sourceBitmap = segmentation.getForeground();
            }
        }
        // The copy comes from the original bitmap, not the foreground. The pattern keeps the whole
        // photo while sourceBitmap holds the cut-out.
        pic.patternBitmap = bitmap.copy(bitmap.getConfig(), true);
        if ( pic.segmentationAnalyzer !=  null) {
            try {
                pic.segmentationAnalyzer.stop();
            } catch (IOException ignored) {

            }
        }
        pic.init();
        RestorePic.resetToolUi(pic);
    }
}
