// Stand-in for the mobile ads SDK's interstitial ad (short name c_2). d() never serves one: it
// reports the no-fill error to the load callback at once, so no instance ever exists; c() shows.
package h3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.e_2;

import adload.LoadCallback;

public abstract class c_2 {
    public static void d(Context context, String adUnitId, a_2 request, LoadCallback callback) {
        if (callback != null) {
            callback.onFailedToLoad(e_2.noFill());
        }
    }

    public abstract void c(Activity activity);
}
