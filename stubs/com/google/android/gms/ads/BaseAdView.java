// Stand-in for the mobile ads SDK's BaseAdView: an empty view whose load does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.internal.AdViewDelegate;

public class BaseAdView extends FrameLayout {
    /** Takes the load requests; it never fetches anything. */
    public final AdViewDelegate delegate = new AdViewDelegate();

    public BaseAdView(Context context) {
        super(context);
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSizes(AdSize... sizes) {
    }

    /**
     * The listener is dropped, so no callback ever reaches it.
     */
    public void setAdListener(AdListener listener) {
    }
}
