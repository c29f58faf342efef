/*
 * Both helpers create a view, give it FrameLayout.LayoutParams of the given size and set its x and
 * y. Because of that params type, the views are meant for a FrameLayout parent.
 */
package tools;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Builds the item cells of the editors' horizontal lists: a view of the given width and height
 * placed at x, y.
 */
public class ViewFactory {

    public static FrameLayout createFrame(Context context, int x, int y, int width, int height) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // setX and setY act through translation, so x and y are offsets from wherever the layout
        // itself places the view.
        frame.setX(x);
        frame.setY(y);
        return frame;
    }

    public static ImageView createImageView(Context context, int x, int y, int width, int height) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        imageView.setX(x);
        imageView.setY(y);
        return imageView;
    }
}
