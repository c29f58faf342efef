// Stand-in for the mobile ads SDK's MediaContent of a native ad.
package com.google.android.gms.ads;

/**
 * Only the video controller; the SDK's also gives aspect ratio and duration.
 */
public interface MediaContent {
    VideoController getVideoController();
}
