// Stand-in for the mobile ads SDK's AdRequest and its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public AdRequest(Builder builder) {
    }

    /**
     * No build() here, unlike the SDK's Builder.
     */
    public static class Builder {
    }
}
