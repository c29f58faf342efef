/*
 * Each completed load overwrites Activity_Editor.interstitialAd, so after a failure the field
 * holds null and after a success the newest ad. Code that shows the ad has to check for null
 * first.
 */
package tools;

import com.dalritec.main.Activity_Editor;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the editor's interstitial field in step with load results: null on failure, the loaded ad
 * on success.
 */
public class InterstitialCallback extends InterstitialAdLoadCallback {

    public final Activity_Editor editor;

    public InterstitialCallback(Activity_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError loadAdError) {
        // A failed load also drops any ad that an earlier success stored.
        editor.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd result) {
        editor.interstitialAd = result;
    }
}
