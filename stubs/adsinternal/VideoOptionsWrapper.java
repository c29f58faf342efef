// Stand-in for the mobile ads SDK's video options parcel under a plain name; see j4.gf.
package adsinternal;

import ads.VideoOptions;
import j4.gf;

public class VideoOptionsWrapper extends gf {
    public VideoOptionsWrapper(VideoOptions videoOptions) {
        super(videoOptions);
    }
}
