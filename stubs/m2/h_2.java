// Stand-in for a Glide bitmap transformation (short name h_2); accepted and not applied.
package m2;

public class h_2 extends BitmapTransformation {
}
