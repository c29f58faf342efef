// Stand-in for the Huawei ML Kit image segmentation analyzer. It can't segment (no model here):
// asyncAnalyseFrame returns a task that reports failure; stop() does nothing.
package com.huawei.hms.mlsdk.imgseg;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    /**
     * Always fails here; ML Kit segments the frame.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return new Task<>(new UnsupportedOperationException(
                "Image segmentation isn't available here."));
    }

    public void stop() throws IOException {
    }
}
