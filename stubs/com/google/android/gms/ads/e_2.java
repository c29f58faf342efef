// Stand-in for the mobile ads SDK's load error (short name e_2). NO_FILL carries code 3, the
// error every load reports here because this stand-in serves no ads.
package com.google.android.gms.ads;

public class e_2 extends a_2 {
    public static final int NO_FILL = 3;

    public e_2(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every ad load reports: no ad is ever served. */
    public static e_2 noFill() {
        return new e_2(NO_FILL, "No ad: ads are not served in this build.", "com.google.android.gms.ads");
    }
}
