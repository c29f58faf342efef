package ui.restore;

import com.brarenix.lastact.Editor_Creation;

/**
 * Holds no state: the editor argument is not kept and onVideoEnd() is empty.
 */
public class CreationAdCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {

    public CreationAdCallback(Editor_Creation editor) {
    }

    @Override
    public void onVideoEnd() {
    }
}
