// Stand-in for the mobile ads SDK's RequestConfiguration; its values change nothing here.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    /**
     * Built directly here; the SDK uses RequestConfiguration.Builder.
     */
    public RequestConfiguration(int tagForChildDirectedTreatment, int tagForUnderAgeOfConsent,
            String maxAdContentRating, List<String> testDeviceIds) {
    }
}
