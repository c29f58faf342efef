// Stand-in for the mobile ads SDK's internal video options parcel; ignored.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.VideoOptions;

public class VideoOptionsParcel {
    public VideoOptionsParcel(VideoOptions videoOptions) {
    }
}
