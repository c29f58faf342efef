// Stand-in for Glide's downsample strategy (short name k_2) with its instances a and c; accepted
// and ignored.
package m2;

public final class k_2 {
    public static final k_2 a = new k_2();
    public static final k_2 c = new k_2();

    private k_2() {
    }
}
