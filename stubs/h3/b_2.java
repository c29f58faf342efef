// Stand-in for the mobile ads SDK's banner view (short name b_2): an empty view whose load does
// nothing.
package h3;

import android.content.Context;

import com.google.android.gms.ads.d_2;

public class b_2 extends d_2 {
    public b_2(Context context) {
        super(context);
    }
}
