package ui.restore;

import com.brarenix.lastact.Editor_Slash;

/**
 * Holds no state: the editor argument is not kept and onVideoEnd() is empty.
 */
public class SlashAdCallback extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {

    public SlashAdCallback(Editor_Slash editor) {
    }

    @Override
    public void onVideoEnd() {
    }
}
