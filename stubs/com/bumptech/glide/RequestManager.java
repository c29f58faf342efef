// Stand-in for Glide's RequestManager: starts requests (h_2) for a path, a Uri or a drawable id.
// i() (as bitmap) and j() (as drawable) both give a plain request; m() and l() are load().
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public h_2 i() {
        return new h_2(context);
    }

    public h_2 j() {
        return new h_2(context);
    }

    public h_2 load(String path) {
        return new h_2(context).load(path);
    }

    public h_2 load(Uri uri) {
        return new h_2(context).load(uri);
    }

    public h_2 m(String path) {
        return load(path);
    }

    public h_2 l(Uri uri) {
        return load(uri);
    }
}
