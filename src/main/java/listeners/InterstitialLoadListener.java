/*
 * Each load result overwrites ActivityInvisible.interstitialAd, so after any callback the field
 * holds either the newest loaded ad or null. Code that shows the ad has to test for null first.
 */
package listeners;

import com.google.android.gms.ads.LoadAdError;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.ActivityInvisible;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the editor's interstitial field in step with load results: null on failure, the loaded ad
 * on success.
 */
public class InterstitialLoadListener extends InterstitialAdLoadCallback {
    public final ActivityInvisible activity;

    public InterstitialLoadListener(ActivityInvisible activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure also drops any ad that an earlier load had stored.
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd result) {
        activity.interstitialAd = result;
    }
}
