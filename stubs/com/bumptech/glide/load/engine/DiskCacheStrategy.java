// Stand-in for Glide's DiskCacheStrategy with its NONE instance; accepted and ignored (nothing is
// cached).
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    /**
     * Only NONE exists; Glide also has ALL, DATA, RESOURCE and AUTOMATIC.
     */
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
