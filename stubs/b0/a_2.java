// Stand-in for AndroidX ActivityCompat (short name a_2): c() asks for permissions.
package b0;

import android.app.Activity;

public final class a_2 {
    private a_2() {
    }

    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
