// Stand-in for Glide's disk cache strategy; accepted and ignored (nothing is cached).
package cache;

public final class CacheStrategy {
    public static final CacheStrategy defaultStrategy = new CacheStrategy();

    private CacheStrategy() {
    }
}
