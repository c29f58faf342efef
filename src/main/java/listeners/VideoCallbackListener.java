/*
 * The constructor ignores the activity it is given, so this callback keeps no reference to it and
 * touches no state.
 */
package listeners;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.ActivityInvisible;

/**
 * The native ad's video callbacks; nothing is done when a video ends.
 */
public class VideoCallbackListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {

    public VideoCallbackListener(ActivityInvisible activity) {
    }

    @Override
    public void onVideoEnd() {
    }
}
