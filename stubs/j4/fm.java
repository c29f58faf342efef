// Stand-in for the mobile ads SDK's native ad implementation (short name fm); c is its icon,
// whose b is the drawable. Never instantiated, since no ad is served.
package j4;

import android.graphics.drawable.Drawable;

import nativead.NativeAd;

public abstract class fm extends NativeAd {
    public Image c;

    public static class Image {
        public Drawable b;
    }
}
