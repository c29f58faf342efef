// Stand-in for the mobile ads SDK's AdLoader under its plain name; see g3.c_2.
package ads;

import android.content.Context;

import g3.c_2;
import nativead.NativeAd;

public class AdLoader extends c_2 {
    public AdLoader(Builder builder) {
        super(builder);
    }

    public void loadAd(com.google.android.gms.ads.internal.AdRequestData request) {
        a(request);
    }

    public static class Builder extends c_2.a_2 {
        public final Delegate delegate = b;

        public Builder(Context context, String adUnitId) {
            super(context, adUnitId);
        }

        public Builder forNativeAd(NativeAd.NativeAdLoadedListener listener) {
            b(listener);
            return this;
        }

        public Builder withAdListener(com.google.android.gms.ads.AdListener listener) {
            c(listener);
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
