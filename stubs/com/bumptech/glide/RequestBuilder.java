// Stand-in for Glide's RequestBuilder. It loads at once on the calling thread: a file path, a
// file:// Uri, a file:///android_asset/... Uri or a drawable id is decoded with BitmapFactory and
// set on the ImageView or handed (as a Bitmap) to the target. A source that can't be read leaves a
// target untouched and shows the placeholder(int) drawable, if any.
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

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;

public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Context context;
    private Object model;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<TranscodeType> load(String path) {
        model = path;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Uri uri) {
        model = uri;
        return this;
    }

    public RequestBuilder<TranscodeType> load(Integer drawableId) {
        model = drawableId;
        return this;
    }

    /**
     * Glide requires the main thread here and throws otherwise; this stub checks no thread.
     */
    public void into(ImageView view) {
        // Decodes at full size, while Glide downsamples to the view's size.
        Bitmap bitmap = decode();
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (getPlaceholderId() != 0) {
            view.setImageResource(getPlaceholderId());
        }
    }

    @SuppressWarnings("unchecked")
    public void into(SimpleTarget<TranscodeType> target) {
        Bitmap bitmap = decode();
        if (bitmap != null) {
            target.onResourceReady((TranscodeType) bitmap, null);
        }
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
        // Other schemes, content and http included, yield no stream here, though Glide loads both.
        return null;
    }
}
