// Stand-in for the mobile ads SDK's InterstitialAdLoadCallback. Only onAdFailedToLoad is ever
// called (with the no-fill error), since no ad is served.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
