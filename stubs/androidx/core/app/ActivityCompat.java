// Stand-in for AndroidX ActivityCompat: requestPermissions() asks for permissions.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Skips AndroidX's handling of pre-23 platforms.
        activity.requestPermissions(permissions, requestCode);
    }
}
