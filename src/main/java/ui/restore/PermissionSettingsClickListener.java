/*
 * When clicked, closes the permission dialog and opens the system settings page for this app. A
 * toast then asks the user to grant the permission.
 */
package ui.restore;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.brarenix.lastact.Editor_Slash;

public class PermissionSettingsClickListener implements View.OnClickListener {

    public final Editor_Slash activity;
    public final Dialog dialog;
    public PermissionSettingsClickListener(Editor_Slash activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @SuppressLint("InlinedApi")
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A "package" URI naming this app selects which app's details page the settings screen
        // opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        Toast.makeText(activity.getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
    }
}
