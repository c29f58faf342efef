// Stand-in for Glide's ArrayPool of byte arrays, passed along to header parsers; it holds nothing.
package com.bumptech.glide.load.engine.bitmap_recycle;

/**
 * Empty, while Glide's interface declares get, put and memory-trimming methods.
 */
public interface ArrayPool {
}
