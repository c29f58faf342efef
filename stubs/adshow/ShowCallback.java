// Stand-in for the mobile ads SDK's full-screen content callback under a plain name. Never called,
// since no ad is ever shown.
package adshow;

import com.google.android.gms.ads.a_2;

public abstract class ShowCallback {
    public void onShown() {
    }

    public void onDismissed() {
    }

    public void onFailedToShow(a_2 error) {
    }
}
