package listeners;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.ActivityInvisible;

/**
 * The native ad's video callbacks; nothing is done when a video ends.
 */
public class VideoCallbackListener extends com.google.android.gms.ads.g_2.a_2 {

    public VideoCallbackListener(ActivityInvisible activity) {
    }

    @Override
    public void a() {
    }
}
