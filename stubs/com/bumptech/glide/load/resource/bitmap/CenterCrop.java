// Stand-in for Glide's CenterCrop transformation; accepted and not applied.
package com.bumptech.glide.load.resource.bitmap;

/**
 * No cropping; Glide's CenterCrop scales and crops the bitmap to fill the target size.
 */
public class CenterCrop extends BitmapTransformation {
}
