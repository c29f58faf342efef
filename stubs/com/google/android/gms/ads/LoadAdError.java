// Stand-in for the mobile ads SDK's LoadAdError.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * The SDK's constructor also takes response info, which getResponseInfo returns.
     */
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every ad load reports: no ad is ever served. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad: ads are not served in this build.",
                "com.google.android.gms.ads");
    }
}
