// Stand-in for the mobile ads SDK's ad listener (short name a_2). c() is the failed load; the
// other callbacks (b, e, f) are never called because no ad loads.
package g3;

import com.google.android.gms.ads.e_2;

public abstract class a_2 {
    public void b() {
    }

    public void c(e_2 error) {
    }

    public void e() {
    }

    public void f() {
    }
}
