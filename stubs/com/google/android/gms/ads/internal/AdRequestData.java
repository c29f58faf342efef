// Stand-in for the mobile ads SDK's internal ad request data, built from an AdRequestDataBuilder.
package com.google.android.gms.ads.internal;

public class AdRequestData {
    public AdRequestData(AdRequestDataBuilder builder) {
    }
}
