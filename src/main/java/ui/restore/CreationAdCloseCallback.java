/*
 * Clears the editor's stored interstitial once it has been dismissed or has failed to show. The
 * field then holds only an ad that has not yet been shown. The editor is reached through the load
 * callback that created this object.
 */
package ui.restore;

import com.google.android.gms.ads.FullScreenContentCallback;

public class CreationAdCloseCallback extends FullScreenContentCallback {
    public final CreationAdLoadCallback owner;

    public CreationAdCloseCallback(CreationAdLoadCallback loadCallback) {
        this.owner = loadCallback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.owner.editor.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
        this.owner.editor.interstitialAd = null;
    }
}
