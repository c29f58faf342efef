/*
 * The ad library calls back once for each load request, and each result overwrites
 * echo.interstitialAd. The field therefore holds the outcome of the latest completed load, and
 * code that shows the ad has to check it for null first.
 */
package helpers;

import com.eldarel.echo.mirror.Echo_Act;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the mirror editor's interstitial field in step with load results: null on failure, the
 * loaded ad on success.
 */
public class InterstitialCallback extends InterstitialAdLoadCallback {
    public final Echo_Act echo;

    public InterstitialCallback(Echo_Act activity) {
        echo = activity;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        echo.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd result) {
        echo.interstitialAd = result;
    }
}
