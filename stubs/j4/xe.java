// Stand-in for the mobile ads SDK's native media content (short name xe); a() is its video
// controller.
package j4;

import com.google.android.gms.ads.g_2;

public interface xe {
    g_2 a();
}
