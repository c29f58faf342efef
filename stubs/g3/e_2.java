// Stand-in for the mobile ads SDK's ad size (short name e_2): width a and height b in dp.
// i is the standard 320x50 banner; a(context, width) gives a banner of that width.
package g3;

import android.content.Context;

public class e_2 {
    public static final e_2 i = new e_2(320, 50);

    public final int a;
    public final int b;

    public e_2(int widthDp, int heightDp) {
        a = widthDp;
        b = heightDp;
    }

    public static e_2 a(Context context, int widthDp) {
        return new e_2(widthDp, i.b);
    }
}
