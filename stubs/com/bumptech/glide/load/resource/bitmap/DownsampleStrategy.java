// Stand-in for Glide's DownsampleStrategy with its FIT_CENTER and CENTER_OUTSIDE instances;
// accepted and ignored.
package com.bumptech.glide.load.resource.bitmap;

/**
 * Only two instances and no scaling method; Glide's has more, such as AT_MOST and CENTER_INSIDE.
 */
public final class DownsampleStrategy {
    public static final DownsampleStrategy FIT_CENTER = new DownsampleStrategy();
    public static final DownsampleStrategy CENTER_OUTSIDE = new DownsampleStrategy();

    private DownsampleStrategy() {
    }
}
