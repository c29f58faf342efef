// Stand-in for the mobile ads SDK's InterstitialAd under another plain name: load() is h3.c_2.d()
// (reports failure at once), show() is c().
package interstitial;

import android.app.Activity;
import android.content.Context;

import adload.LoadCallback;

public abstract class InterstitialAdLoader extends adload.InterstitialAdLoader {
    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        d(context, adUnitId, request, callback);
    }

    public void show(Activity activity) {
        c(activity);
    }
}
