// Stand-in for the mobile ads SDK's native ad options parcel under a plain name; see j4.nh.
package adsinternal;

import j4.nh;

public class AdOptionsParcel extends nh {
    public AdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, VideoOptionsWrapper videoOptions,
            boolean requestCustomMuteThisAd, int mediaAspectRatio) {
        super(version, returnUrlsForImageAssets, imageOrientation, requestMultipleImages,
                adChoicesPlacement, videoOptions, requestCustomMuteThisAd, mediaAspectRatio);
    }
}
