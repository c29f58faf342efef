package listeners;

import com.google.android.gms.ads.e_2;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.ActivityInvisible;

import adload.LoadCallback;
import interstitial.InterstitialAdLoader;

/**
 * Keeps the editor's interstitial field in step with load results: null on failure, the loaded ad
 * on success.
 */
public class InterstitialLoadListener extends LoadCallback {
    public final ActivityInvisible activity;

    public InterstitialLoadListener(ActivityInvisible activity) {
        this.activity = activity;
    }

    @Override
    public void onFailedToLoad(e_2 loadAdError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onLoaded(Object result) {
        activity.interstitialAd = (InterstitialAdLoader) result;
    }
}
