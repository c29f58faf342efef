package ui.restore;

import com.brarenix.lastact.Editor_Share;

/**
 * Holds no state: the editor argument is not kept and a() is empty.
 */
public class ShareAdCallback extends com.google.android.gms.ads.g_2.a_2 {

    public ShareAdCallback(Editor_Share editor) {
    }

    @Override
    public void a() {
    }
}
