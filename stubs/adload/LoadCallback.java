// Stand-in for the mobile ads SDK's interstitial load callback under a plain name. Only
// onFailedToLoad is ever called (with the no-fill error), since no ad is served.
package adload;

import com.google.android.gms.ads.e_2;

public abstract class LoadCallback {
    public void onLoaded(Object ad) {
    }

    public void onFailedToLoad(e_2 error) {
    }
}
