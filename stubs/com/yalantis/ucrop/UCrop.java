// Stand-in for the uCrop library's UCrop: of(src, dest)...start(activity) starts UCropActivity for
// result (request code 69); getOutput(intent) reads the cropped image's Uri from its result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;

    /**
     * These keys differ from uCrop's own, so only this UCropActivity reads them; intents made by
     * the real library carry other names.
     */
    static final String EXTRA_INPUT_URI = "ucrop.stand-in.source";
    static final String EXTRA_OUTPUT_URI = "ucrop.stand-in.output";
    static final String EXTRA_ASPECT_X = "ucrop.stand-in.aspect-x";
    static final String EXTRA_ASPECT_Y = "ucrop.stand-in.aspect-y";
    static final String EXTRA_MAX_WIDTH = "ucrop.stand-in.max-width";
    static final String EXTRA_MAX_HEIGHT = "ucrop.stand-in.max-height";
    static final String EXTRA_FORMAT = "ucrop.stand-in.format";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_X, x);
        extras.putFloat(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_WIDTH, width);
        extras.putInt(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.extras);
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtras(extras);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The output Uri of a crop result, or null when the intent carries none. */
    @SuppressWarnings("deprecation")
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        private final Bundle extras = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            extras.putString(EXTRA_FORMAT, format.name());
        }
    }
}
