// Stand-in for the Glide image loader's entry point: with(context) gives a RequestManager
// whose loads run at once on the calling thread (see RequestBuilder).
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
