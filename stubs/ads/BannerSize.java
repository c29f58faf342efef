// Stand-in for the mobile ads SDK's AdSize under a plain name; see g3.e_2.
package ads;

import android.content.Context;

import g3.e_2;

public class BannerSize extends e_2 {
    public BannerSize(int widthDp, int heightDp) {
        super(widthDp, heightDp);
    }

    public static BannerSize forWidth(Context context, int widthDp) {
        e_2 size = a(context, widthDp);
        return new BannerSize(size.a, size.b);
    }
}
