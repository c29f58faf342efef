// Stand-in for Glide's BitmapTransformation, the type of optionalTransform's second argument; the
// stand-in applies no transformation.
package com.bumptech.glide.load.resource.bitmap;

/**
 * No transform method here; Glide's declares an abstract transform and implements
 * Transformation<Bitmap>.
 */
public abstract class BitmapTransformation {
}
