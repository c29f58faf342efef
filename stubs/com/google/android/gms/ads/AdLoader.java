// Stand-in for the mobile ads SDK's AdLoader: every load reports the no-fill error.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.AdLoaderBuilderDelegate;
import com.google.android.gms.ads.internal.AdRequestData;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final AdListener listener;

    private AdLoader(Builder builder) {
        listener = builder.adListener;
    }

    /** Loads an ad: reports failure at once, since none is ever served. */
    public void loadAd(AdRequestData request) {
        if (listener != null) {
            // Runs before loadAd returns; the SDK calls back later.
            listener.onAdFailedToLoad(LoadAdError.noFill());
        }
    }

    public static class Builder {
        /** Takes native ad options; they change nothing. */
        public final AdLoaderBuilderDelegate delegate = new AdLoaderBuilderDelegate();
        private AdListener adListener;

        /**
         * Context and ad unit id are ignored.
         */
        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is ignored.
         */
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
