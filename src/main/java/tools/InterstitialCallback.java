package tools;

import com.dalritec.main.Activity_Editor;

import adload.LoadCallback;

/**
 * Keeps the editor's interstitial field in step with load results: null on failure, the loaded ad
 * on success.
 */
public class InterstitialCallback extends LoadCallback {

    public final Activity_Editor editor;

    public InterstitialCallback(Activity_Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onFailedToLoad(com.google.android.gms.ads.e_2 loadAdError) {
        editor.interstitialAd = null;
    }

    @Override
    public void onLoaded(Object result) {
        editor.interstitialAd = (h3.c_2) result;
    }
}
