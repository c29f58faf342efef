// Stand-in for Glide's custom target: onResourceReady gets the loaded Bitmap.
package target;

import transition.Transition;

public abstract class SimpleImageTarget {
    public abstract void onResourceReady(Object resource, Transition transition);
}
