/*
 * One call maps an EXIF orientation value to a Matrix and draws the bitmap through it into a new
 * bitmap. The input is neither changed nor recycled here, so the caller owns both bitmaps.
 */
package tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

/** Turns and mirrors a decoded picture so that it stands as its EXIF orientation says. */
public class ImageRotator {

    /**
     * Orientation 1 (normal), 0 (undefined) and unknown values return the bitmap itself, as does a
     * null bitmap; every other value returns a new bitmap.
     */
    public static Bitmap rotate(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // Transpose is a 90° turn followed by a horizontal mirror. Transverse below is the
                // same, with a -90° turn.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        if (bitmap == null) {
            return null;
        }
        // Filtering smooths the resampled pixels. For the 90° cases width and height swap, so a
        // 4000x3000 bitmap comes out 3000x4000, with the turned image shifted back to start at 0,
        // 0.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
