// Stand-in for the mobile ads SDK's internal logger: warn() logs a warning.
package com.google.android.gms.ads.internal;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
