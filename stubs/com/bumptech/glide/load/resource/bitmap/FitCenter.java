// Stand-in for Glide's FitCenter transformation; accepted and not applied.
package com.bumptech.glide.load.resource.bitmap;

/**
 * Does not scale; Glide's FitCenter scales the bitmap to fit inside the target size.
 */
public class FitCenter extends BitmapTransformation {
}
