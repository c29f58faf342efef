// Stand-in for Glide's request options (short name a_2). Only the placeholder h(int) has an
// effect; the other options (q, n, diskCacheStrategy, D) are accepted and change nothing.
package v2;

import cache.CacheStrategy;
import m2.BitmapTransformation;
import m2.k_2;

public abstract class a_2<T extends a_2<T>> {
    public boolean D;
    private int placeholderId;

    public T h(int drawableId) {
        placeholderId = drawableId;
        return self();
    }

    public T q(k_2 downsampleStrategy, BitmapTransformation transformation) {
        return self();
    }

    public T n(boolean skipMemoryCache) {
        return self();
    }

    public T diskCacheStrategy(CacheStrategy strategy) {
        return self();
    }

    /** The drawable given with h(int), or 0 for none. */
    protected int placeholder() {
        return placeholderId;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
