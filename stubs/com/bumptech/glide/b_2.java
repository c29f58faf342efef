// Stand-in for the Glide entry point under its short name b_2: d() and e() are Glide.with().
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

public class b_2 extends Glide {
    public static RequestManager d(Activity activity) {
        return with(activity);
    }

    public static RequestManager e(Context context) {
        return with(context);
    }
}
