/*
 * Reads a picture's size from its header first, then decodes it once at the smallest power-of-two
 * reduction that fits the requested longest side.
 */
package helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes picture files for the mirror editor without loading more pixels than it shows.
 */
public class BitmapLoader {

    /**
     * Decodes the file at path, doubling the sample size until its longer side is at most maxSize
     * (a 2000x1000 picture with maxSize 720 comes out 500x250). Its one caller passes exact as
     * false, and the flag changes nothing. Returns null when the file doesn't decode.
     */
    public static Bitmap loadBitmap(String path, int maxSize, boolean exact) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A header that can't be read leaves both sides at -1, so with a non-negative maxSize the
        // loop never runs and the second decode returns null.
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Rounded up, as the decoder rounds an odd side up.
        while ((longer + sampleSize - 1) / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
