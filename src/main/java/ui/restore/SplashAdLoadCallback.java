package ui.restore;

import com.brarenix.lastact.Editor_Splash;

import adload.InterstitialAdLoader;
import adload.LoadCallback;

/**
 * Mirrors load results into the splash field: null on failure, the loaded ad on success.
 */
public class SplashAdLoadCallback extends LoadCallback {

    public final Editor_Splash splash;

    public SplashAdLoadCallback(Editor_Splash editor) {
        splash = editor;
    }

    @Override
    public void onFailedToLoad(com.google.android.gms.ads.e_2 loadAdError) {
        splash.interstitialAd = null;
    }

    @Override
    public void onLoaded(Object result) {
        InterstitialAdLoader interstitialAd = (InterstitialAdLoader) result;
        splash.interstitialAd = interstitialAd;
        // The close callback clears this same field again later.
        interstitialAd.setShowCallback(new SplashAdCloseCallback(this));
    }
}
