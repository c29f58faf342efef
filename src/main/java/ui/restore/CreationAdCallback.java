package ui.restore;

import com.brarenix.lastact.Editor_Creation;

/**
 * Holds no state: the editor argument is not kept and a() is empty.
 */
public class CreationAdCallback extends com.google.android.gms.ads.g_2.a_2 {

    public CreationAdCallback(Editor_Creation editor) {
    }

    @Override
    public void a() {
    }
}
