// Stand-in for the mobile ads SDK's internal banner view delegate: a load fetches nothing.
package com.google.android.gms.ads.internal;

public class AdViewDelegate {
    public void loadAd(AdRequestData request) {
    }
}
