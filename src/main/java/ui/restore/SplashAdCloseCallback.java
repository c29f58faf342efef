/*
 * Clears the splash screen's stored interstitial once it has been dismissed or has failed to show.
 * The field then holds only an ad that has not yet been shown.
 */
package ui.restore;

import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAdCloseCallback extends FullScreenContentCallback {
    public final SplashAdLoadCallback owner;

    public SplashAdCloseCallback(SplashAdLoadCallback loadCallback) {
        this.owner = loadCallback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.owner.splash.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
        this.owner.splash.interstitialAd = null;
    }
}
