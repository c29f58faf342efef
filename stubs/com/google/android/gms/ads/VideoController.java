// Stand-in for the mobile ads SDK's VideoController under its plain name; see g_2.
package com.google.android.gms.ads;

public class VideoController extends g_2 {
    public void setVideoLifecycleCallbacks(g_2.a_2 callbacks) {
        b(callbacks);
    }
}
