package ui.restore;

import adshow.ShowCallback;

/**
 * Clears the editor's interstitial after it is dismissed or fails to show, so a used ad is not
 * kept.
 */
public class CreationAdCloseCallback extends ShowCallback {
    public final CreationAdLoadCallback owner;

    public CreationAdCloseCallback(CreationAdLoadCallback loadCallback) {
        this.owner = loadCallback;
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onDismissed() {
        this.owner.editor.interstitialAd = null;
    }

    @Override
    public void onFailedToShow(com.google.android.gms.ads.a_2 error) {
        this.owner.editor.interstitialAd = null;
    }
}
