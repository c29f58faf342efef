// Stand-in for the mobile ads SDK's internal banner view delegate: it takes load requests and
// never fetches anything.
package com.google.android.gms.ads.internal;

public class AdViewDelegate {
    public void loadAd(AdRequestData request) {
    }
}
