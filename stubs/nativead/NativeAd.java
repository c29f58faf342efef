// Stand-in for the mobile ads SDK's NativeAd under its plain name: the named getters read the
// short-named ones of s3.b_2. No ad is ever served, so there are no instances.
package nativead;

import j4.xe;
import s3.b_2;

public abstract class NativeAd extends b_2 {
    public final void destroy() {
        a();
    }

    public final String getAdvertiser() {
        return b();
    }

    public final String getBody() {
        return c();
    }

    public final String getCallToAction() {
        return d();
    }

    public final String getHeadline() {
        return e();
    }

    public final xe getMediaContent() {
        return f();
    }

    public final String getPrice() {
        return g();
    }

    public final Double getStarRating() {
        return h();
    }

    public final String getStore() {
        return i();
    }

    public interface NativeAdLoadedListener extends b_2.c_2 {
        void onNativeAdLoaded(NativeAd ad);

        @Override
        default void a(b_2 ad) {
            onNativeAdLoaded((NativeAd) ad);
        }
    }
}
