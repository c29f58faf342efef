package ui.restore;

import adshow.ShowCallback;

/**
 * Clears the splash screen's interstitial after dismissal or a show failure, so a used ad is not
 * kept.
 */
public class SplashAdCloseCallback extends ShowCallback {
    public final SplashAdLoadCallback owner;

    public SplashAdCloseCallback(SplashAdLoadCallback loadCallback) {
        this.owner = loadCallback;
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onDismissed() {
        this.owner.splash.interstitialAd = null;
    }

    @Override
    public void onFailedToShow(com.google.android.gms.ads.a_2 error) {
        this.owner.splash.interstitialAd = null;
    }
}
