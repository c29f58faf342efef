// Stand-in for Glide's RequestBuilder (short name h_2). It loads at once on the calling thread: a
// file path, a file:// Uri, a file:///android_asset/... Uri or a drawable id is decoded with
// BitmapFactory and set on the ImageView (into/A) or handed to the target. A source that can't be
// read leaves a target untouched and shows the h(int) placeholder, if any.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import target.SimpleImageTarget;
import v2.a_2;

public class h_2 extends a_2<h_2> {
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Context context;
    private Object model;

    h_2(Context context) {
        this.context = context;
    }

    public h_2 load(String path) {
        model = path;
        return this;
    }

    public h_2 load(Uri uri) {
        model = uri;
        return this;
    }

    public h_2 load(Integer drawableId) {
        model = drawableId;
        return this;
    }

    public void into(ImageView view) {
        Bitmap bitmap = decode();
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (placeholder() != 0) {
            view.setImageResource(placeholder());
        }
    }

    public void into(SimpleImageTarget target) {
        Bitmap bitmap = decode();
        if (bitmap != null) {
            target.onResourceReady(bitmap, null);
        }
    }

    public void A(ImageView view) {
        into(view);
    }

    private Bitmap decode() {
        try {
            if (model instanceof Integer) {
                return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            }
            Uri uri = model instanceof Uri ? (Uri) model : toUri((String) model);
            if (uri == null) {
                return null;
            }
            try (InputStream in = open(uri)) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static Uri toUri(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        return path.contains(":") ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    private InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            String path = uri.getPath();
            if (path != null && path.startsWith(ASSET_PREFIX)) {
                return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
            }
            return new FileInputStream(path);
        }
        return null;
    }
}
