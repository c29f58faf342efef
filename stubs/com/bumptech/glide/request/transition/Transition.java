// Stand-in for Glide's Transition; the stand-in hands none (null) to onResourceReady.
package com.bumptech.glide.request.transition;

/**
 * Empty; Glide's declares transition(current, adapter).
 */
public interface Transition<R> {
}
