package ui.restore;

import com.brarenix.lastact.Editor_Share;

/**
 * Holds no state: the editor argument is not kept and onVideoEnd() is empty.
 */
public class ShareAdCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {

    public ShareAdCallback(Editor_Share editor) {
    }

    @Override
    public void onVideoEnd() {
    }
}
