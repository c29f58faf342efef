package ui.restore;

import com.brarenix.lastact.Editor_Creation;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Records the result of an interstitial load on the editor: the loaded ad on success, null on
 * failure.
 */
public class CreationAdLoadCallback extends InterstitialAdLoadCallback {

    public final Editor_Creation editor;

    public CreationAdLoadCallback(Editor_Creation activity) {
        editor = activity;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        editor.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        editor.interstitialAd = interstitialAd;
        // Passes this callback so the close callback can reach the same editor through its owner
        // field.
        interstitialAd.setFullScreenContentCallback(new CreationAdCloseCallback(this));
    }
}
