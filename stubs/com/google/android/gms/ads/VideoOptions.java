// Stand-in for the mobile ads SDK's VideoOptions and its Builder; accepted and ignored.
package com.google.android.gms.ads;

public class VideoOptions {
    public VideoOptions(Builder builder) {
    }

    public static class Builder {
        /**
         * A field here; the SDK's Builder uses setStartMuted and build().
         */
        public boolean startMuted;
    }
}
