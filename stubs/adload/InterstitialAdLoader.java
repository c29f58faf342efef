// Stand-in for the mobile ads SDK's InterstitialAd under a plain name; see h3.c_2. Never
// instantiated, since no ad is served.
package adload;

import adshow.ShowCallback;
import h3.c_2;

public abstract class InterstitialAdLoader extends c_2 {
    public abstract void setShowCallback(ShowCallback callback);
}
