// Stand-in for the mobile ads SDK's internal native ad options parcel; ignored.
package com.google.android.gms.ads.internal;

public class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, VideoOptionsParcel videoOptions,
            boolean requestCustomMuteThisAd, int mediaAspectRatio) {
    }
}
