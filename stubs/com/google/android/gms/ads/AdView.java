// Stand-in for the mobile ads SDK's AdView: an empty banner view whose load does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
