// Stand-in for a Glide bitmap transformation (short name p_2); accepted and not applied.
package m2;

public class p_2 extends BitmapTransformation {
}
