// Stand-in for the mobile ads SDK's native media content under a plain name; see j4.xe.
package adsinternal;

import com.google.android.gms.ads.VideoController;

import j4.xe;

public interface MediaContentHolder extends xe {
    VideoController getVideoController();
}
