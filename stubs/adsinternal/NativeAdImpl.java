// Stand-in for the mobile ads SDK's native ad implementation under a plain name; icon.drawable is
// its icon. Never instantiated, since no ad is served.
package adsinternal;

import android.graphics.drawable.Drawable;

import j4.fm;

public abstract class NativeAdImpl extends fm {
    public Icon icon;

    public static class Icon {
        public Drawable drawable;
    }
}
