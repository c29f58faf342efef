package ui.restore;

import com.brarenix.lastact.Editor_Creation;

import adload.InterstitialAdLoader;
import adload.LoadCallback;

/**
 * Keeps the editor's interstitial field in step with load results: null on failure, the loaded ad
 * on success.
 */
public class CreationAdLoadCallback extends LoadCallback {

    public final Editor_Creation editor;

    public CreationAdLoadCallback(Editor_Creation activity) {
        editor = activity;
    }

    @Override
    public void onFailedToLoad(com.google.android.gms.ads.e_2 loadAdError) {
        editor.interstitialAd = null;
    }

    @Override
    public void onLoaded(Object result) {
        InterstitialAdLoader interstitialAd = (InterstitialAdLoader) result;
        editor.interstitialAd = interstitialAd;
        // The close callback clears this same field again later.
        interstitialAd.setShowCallback(new CreationAdCloseCallback(this));
    }
}
