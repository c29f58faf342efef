// Stand-in for Glide's bitmap transformation base, the type of the second argument of q(); the
// stand-in applies no transformation.
package m2;

public abstract class BitmapTransformation {
}
