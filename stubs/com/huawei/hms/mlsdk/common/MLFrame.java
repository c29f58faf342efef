// Stand-in for the Huawei ML Kit frame that the analyzer is handed; it keeps nothing, since the
// stand-in analyzer can't segment.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

public final class MLFrame {
    private MLFrame() {
    }

    /**
     * Drops the bitmap, unlike ML Kit.
     */
    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame();
    }
}
