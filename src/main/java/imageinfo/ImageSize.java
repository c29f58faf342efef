/*
 * The constructor runs once per path and asks the decoder only for bounds, so no pixel memory is
 * allocated. The getters return the values read then, even if the file changes later.
 */
package imageinfo;

import android.graphics.BitmapFactory;

/**
 * Width and height of the image file at a path, read from its header without decoding the pixels.
 * A file that can't be read gives -1 for both.
 */
public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        width = options.outWidth;
        height = options.outHeight;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
