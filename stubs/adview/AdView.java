// Stand-in for the mobile ads SDK's AdView under a plain name: an empty banner view whose load
// does nothing; see com.google.android.gms.ads.d_2.
package adview;

import android.content.Context;

import com.google.android.gms.ads.d_2;

public class AdView extends d_2 {
    public final Delegate delegate = a;

    public AdView(Context context) {
        super(context);
    }
}
