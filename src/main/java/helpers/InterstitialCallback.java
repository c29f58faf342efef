package helpers;

import com.eldarel.echo.mirror.Echo_Act;

import adload.LoadCallback;
import h3.c_2;

/**
 * Keeps the mirror editor's interstitial field in step with load results: null on failure, the
 * loaded ad on success.
 */
public class InterstitialCallback extends LoadCallback {
    public final Echo_Act echo;

    public InterstitialCallback(Echo_Act activity) {
        echo = activity;
    }

    @Override
    public void onFailedToLoad(com.google.android.gms.ads.e_2 loadAdError) {
        echo.interstitialAd = null;
    }

    @Override
    public void onLoaded(Object result) {
        echo.interstitialAd = (c_2) result;
    }
}
