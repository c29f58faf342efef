// Stand-in for Glide's BaseRequestOptions. Only placeholder(int) has an effect; the other options
// (optionalTransform, skipMemoryCache, diskCacheStrategy, isScaleOnlyOrNoTransform) are accepted
// and change nothing.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    public boolean isScaleOnlyOrNoTransform;
    private int placeholderId;

    public T placeholder(int drawableId) {
        placeholderId = drawableId;
        return self();
    }

    public T optionalTransform(DownsampleStrategy downsampleStrategy, BitmapTransformation transformation) {
        return self();
    }

    public T skipMemoryCache(boolean skip) {
        return self();
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return self();
    }

    /** The drawable given with placeholder(int), or 0 for none. */
    public final int getPlaceholderId() {
        return placeholderId;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
