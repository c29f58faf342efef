// Stand-in for the mobile ads SDK's native ad options parcel (short name nh); ignored.
package j4;

public class nh {
    public nh(int version, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, gf videoOptions,
            boolean requestCustomMuteThisAd, int mediaAspectRatio) {
    }
}
