// Stand-in for a holder the shrinker placed in AppCompat's package (short name o_2): the home
// screen's more-apps lists, icons in a and packages in b.
package androidx.appcompat.widget;

import java.util.ArrayList;

public final class o_2 {
    public static ArrayList<String> a = new ArrayList<>();
    public static ArrayList<String> b = new ArrayList<>();

    private o_2() {
    }
}
