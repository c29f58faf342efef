/*
 * Decodes the chosen photo at a reduced size, turns it upright from its EXIF orientation and
 * stores it on the activity. It then posts work to the UI thread that starts ML Kit image
 * segmentation on the result. The success and failure listeners both receive this same bitmap and
 * finish the setup. If the photo cannot be decoded, the screen shows a toast and closes.
 */
package ui.restore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.brarenix.lastact.RestorePic;

import java.io.File;

import imageinfo.ImageSize;

public class BitmapLoader implements Runnable {
    public final RestorePic activity;

    public BitmapLoader(RestorePic restorePic) {
        activity = restorePic;
    }

    public void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        ImageSize imageSize = new ImageSize(activity.imagePath);
        // Targets half the image size when the image is wider than the screen, otherwise the full
        // size. For example, a 4000x3000 photo on a 1080-pixel-wide screen targets 2000x1500.
        if (imageSize.getWidth() > screenWidth) {
            activity.targetWidth = imageSize.getWidth() / 2;
            activity.targetHeight = imageSize.getHeight() / 2;
        } else {
            activity.targetWidth = imageSize.getWidth() / 1;
            activity.targetHeight = imageSize.getHeight() / 1;
        }


        String path = activity.imagePath;
        int width = activity.targetWidth;
        int height = activity.targetHeight;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int photoHeight = options.outHeight;
        int photoWidth = options.outWidth;
        int scaleFactor = 1;

        if (photoHeight > height || photoWidth > width) {
            int halfHeight = photoHeight / 2;
            int halfWidth = photoWidth / 2;

            // Doubles the factor while both halved sides, divided by it, still reach the target.
            // The factor is therefore a power of two that never decodes below the target. For
            // 4000x3000 with a 2000x1500 target: at 1 the halves are 2000 and 1500 and both
            // qualify, so the factor becomes 2; at 2 the width is 1000, which is too small, so the
            // loop stops and the decode is 2000x1500.
            while ((halfHeight/scaleFactor) >= height
                    && (halfWidth/scaleFactor) >= width) {
                scaleFactor *= 2;
            }
        }
        options.inSampleSize = scaleFactor;
        int rotate = 0;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;
        try {
            ExifInterface exif = new ExifInterface(new File(path).getAbsolutePath());
            // A missing tag counts as normal, and the mirrored or transposed orientations leave
            // rotate at 0. If EXIF cannot be read, the exception is only printed and the photo is
            // decoded unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap rotatedBitmap;
        if (rotate > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);

            Bitmap bitmap = BitmapFactory.decodeFile(path, options);

            // Rotating by 90 or 270 swaps width and height. The filter flag smooths the resampled
            // pixels. A file that does not decode stays null.
            rotatedBitmap = bitmap == null ? null : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            rotatedBitmap = BitmapFactory.decodeFile(path, options);
        }
        // Null here means the file did not decode. The UI-thread step below checks for this.
        activity.sourceBitmap = rotatedBitmap;

        if (activity.sourceBitmap != null) {
            activity.sourceBitmap.getWidth();
            activity.sourceBitmap.getHeight();
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap sourceBitmap = activity.sourceBitmap;
                // Stops before building an analyzer, so neither segmentation listener runs for an
                // undecodable file.
                if (sourceBitmap == null) {
                    Toast.makeText(activity, "Image may be corrupted", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                        .setExact(true)
                        .setAnalyzerType(0)
                        .setScene(2)
                        .create();

                // Kept on the activity so that whichever listener fires can stop the analyzer
                // afterwards.
                activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
                MLFrame frame = MLFrame.fromBitmap(sourceBitmap);

                activity.segmentationAnalyzer.asyncAnalyseFrame(frame)
                        .addOnSuccessListener(new SegmentationSuccessListener(activity, sourceBitmap))
                        .addOnFailureListener(new SegmentationFailureListener(activity, sourceBitmap));
            }
        });
    }
}
