// Stand-in for the mobile ads SDK's entry point (short name j_2): a() initialises and calls the
// completion listener back at once; b() takes the request configuration, which changes nothing here.
package g3;

import android.content.Context;

import k3.b_2;
import k3.c_2;

public final class j_2 {
    private j_2() {
    }

    public static void a(Context context, c_2 listener) {
        if (listener != null) {
            listener.a(new b_2());
        }
    }

    public static void b(l_2 configuration) {
    }
}
