// Stand-in for the mobile ads SDK's logger (short name l0_2): k() logs a warning.
package n3;

import android.util.Log;

public final class l0_2 {
    private l0_2() {
    }

    public static void k(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
