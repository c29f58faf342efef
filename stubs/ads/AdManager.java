// Stand-in for the mobile ads SDK's MobileAds entry point under a plain name; see g3.j_2.
package ads;

import android.content.Context;

import g3.j_2;
import initialization.OnInitializationCompleteListener;

public final class AdManager {
    private AdManager() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        j_2.a(context, listener);
    }

    public static void setRequestConfig(AdRequestConfig configuration) {
        j_2.b(configuration);
    }
}
