// Stand-in for the mobile ads SDK's video controller (short name g_2). There is never video
// content, so a() is false and the callbacks given to b() are never called.
package com.google.android.gms.ads;

public class g_2 {
    public boolean a() {
        return false;
    }

    public void b(a_2 videoCallbacks) {
    }

    /** Video lifecycle callbacks; a() is the end of a video. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
