package ui.restore;

import com.brarenix.lastact.Editor_Slash;

/**
 * Holds no state: the editor argument is not kept and a() is empty.
 */
public class SlashAdCallback extends com.google.android.gms.ads.g_2.a_2 {

    public SlashAdCallback(Editor_Slash editor) {
    }

    @Override
    public void a() {
    }
}
