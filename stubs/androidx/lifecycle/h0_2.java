// Stand-in for a holder the shrinker placed in AndroidX Lifecycle's package (short name h0_2): the
// background chooser's lists, a (paths to use) and b (paths to show).
package androidx.lifecycle;

import java.util.ArrayList;

public final class h0_2 {
    public static ArrayList<String> a = new ArrayList<>();
    public static ArrayList<String> b = new ArrayList<>();

    private h0_2() {
    }
}
