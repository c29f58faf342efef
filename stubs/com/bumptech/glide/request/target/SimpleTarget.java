// Stand-in for Glide's SimpleTarget: onResourceReady gets the loaded Bitmap.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

/**
 * Only onResourceReady; Glide's extends BaseTarget and can also take a size.
 */
public abstract class SimpleTarget<Z> {
    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);
}
