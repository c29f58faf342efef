// Stand-in for the mobile ads SDK's internal native ad implementation; never instantiated.
package com.google.android.gms.ads.internal;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class NativeAdImpl extends NativeAd {
    public Icon icon;

    public static class Icon {
        public Drawable drawable;
    }
}
