package ui.restore;

import com.brarenix.lastact.Editor_Splash;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Records the result of an interstitial load on the splash screen: the loaded ad on success, null
 * on failure.
 */
public class SplashAdLoadCallback extends InterstitialAdLoadCallback {

    public final Editor_Splash splash;

    public SplashAdLoadCallback(Editor_Splash editor) {
        splash = editor;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        splash.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        splash.interstitialAd = interstitialAd;
        // Passes this callback so the close callback can reach the splash screen through its owner
        // field.
        interstitialAd.setFullScreenContentCallback(new SplashAdCloseCallback(this));
    }
}
