// Stand-in for the mobile ads SDK's banner view base (short name d_2): an empty view whose load
// does nothing; destroy a(), pause b() and resume c() do nothing either.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import g3.e_2;
import j4.te;

public class d_2 extends FrameLayout {
    /** Takes the load requests; it never fetches anything. */
    public final Delegate a = new Delegate();

    public d_2(Context context) {
        super(context);
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSizes(e_2... sizes) {
    }

    public void setAdListener(AdListener listener) {
    }

    public static class Delegate {
        public void d(te request) {
        }

        public void loadAd(te request) {
            d(request);
        }
    }
}
