/*
 * Dismisses the given dialog when clicked. The activity argument is not kept.
 */
package ui.restore;

import android.app.Dialog;
import android.view.View;

import com.brarenix.lastact.Editor_Splash;

public class SplashDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public SplashDismissClickListener(Editor_Splash activity, Dialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
