/*
 * Splash screen shown before Editor_Slash. It shows a progress bar for three seconds and then a
 * START label. Meanwhile, when online, it starts an interstitial load whose callback receives this
 * activity. Tapping START checks storage permission and, when it is granted, starts Editor_Slash,
 * finishes this screen and shows the interstitial if interstitialAd has been set. onResume and
 * onPause add and remove updateReceiver by editing LocalBroadcastManager's receiver and action
 * maps directly, under the same lock.
 */
package com.brarenix.lastact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;
import com.photo.gallery.pro.GlobalAppData;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ui.restore.AppGlobals;
import ui.restore.SplashAdLoadCallback;
import ui.restore.SplashDismissClickListener;
import ui.restore.SplashPermissionClickListener;

import java.util.ArrayList;

public class Editor_Splash extends Activity {
    public ProgressBar progressBar;
    public TextView startText;



    /**
     * Never assigned in this class. The START handler checks it for null, so a tap before an ad is
     * set simply skips the ad.
     */
    public InterstitialAd interstitialAd;
    /**
     * Its onReceive does nothing. It is registered for "ACTION_UPDATE_DATA" in onResume and
     * removed in onPause.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editor_splash);
        // Exceptions from the ad setup are swallowed, so the splash UI below is set up either way.
        try {
            if (AppGlobals.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(builder);
                InterstitialAd.load(this, getResources().getString(R.string.ads_interstial), adRequest, new SplashAdLoadCallback(this));

            }

        }
        catch (Exception e){}
        progressBar = findViewById(R.id.progressBar1);
        startText = findViewById(R.id.txtSTART);
        progressBar.setVisibility(View.VISIBLE);
        startText.setVisibility(View.GONE);
        // This Handler posts to the main thread's looper. The runnable still runs if the activity
        // finishes within the 3000 ms, and its try block keeps that from crashing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBar.setVisibility(View.GONE);
                    startText.setVisibility(View.VISIBLE);
                }
                catch (Exception e)
                {
                }
            }
        }, 3000);
        // START is GONE for the first three seconds, so it cannot be tapped before the delay ends.
        startText.setOnClickListener(new  View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                boolean gotStoragePermission = false;
                // Same check as Editor_Slash.checkStoragePermission, written inline. When
                // permission is missing, the tap sends request code 1 and goes no further.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permissionCheckStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permissionCheckStorage == PackageManager.PERMISSION_GRANTED)
                        gotStoragePermission = true;
                    else {
                        gotStoragePermission = false;
                        ActivityCompat.requestPermissions(Editor_Splash.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                } else {
                    gotStoragePermission = true;
                }
                if (gotStoragePermission) {
                    Intent intent = new Intent(Editor_Splash.this, Editor_Slash.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Editor_Slash is started and this screen finished whether or not an ad is
                    // ready. The interstitial, when present, is shown afterwards.
                    startActivity(intent);
                    finish();
                    if (interstitialAd != null) {
                        interstitialAd.show(Editor_Splash.this);
                    }
                }
            }
        });
    }
    @Override
    public void onPause() {
        // Unregister the update receiver from the local broadcast manager
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Holds the lock on mReceivers, the same lock onResume takes, while both maps are edited.
        synchronized (broadcastManager.mReceivers) {
            // Removes every record for this receiver in one step. The result is null when nothing
            // is registered, and then the action map is left untouched.
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = broadcastManager.mReceivers.remove(updateReceiver);
            if (records != null) {
                // Records are marked dead (dead = true) and removed back to front, so remove(k) never
                // skips an element.
                for (int i = records.size() - 1; i >= 0; i--) {
                    LocalBroadcastManager.ReceiverRecord record = records.get(i);
                    record.dead = true;
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String action = record.filter.getAction(j);
                        ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = broadcastManager.mActions.get(action);
                        if (actionRecords != null) {
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                LocalBroadcastManager.ReceiverRecord actionRecord = actionRecords.get(k);
                                // Matches by receiver identity, so records of other receivers
                                // under the same action stay in place.
                                if (actionRecord.receiver == updateReceiver) {
                                    actionRecord.dead = true;
                                    actionRecords.remove(k);
                                }
                            }
                            // An action with no records left is dropped from mActions. onResume
                            // creates the list again when needed.
                            if (actionRecords.size() <= 0) {
                                broadcastManager.mActions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        super.onPause();
    }
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked. A grant only calls the global hook and does not open
        // Editor_Slash, so the user taps START again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GlobalAppData.instance.onStoragePermissionGranted();

        } else {
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_permission);

            // Only the layout's own content is drawn, over a see-through window.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            Button dismissButton = dialog.findViewById(R.id.permission6);
            Button settingsButton = dialog.findViewById(R.id.permission7);

            // These splash-specific handlers receive this activity and the dialog.
            dismissButton.setOnClickListener(new SplashDismissClickListener(this, dialog));
            settingsButton.setOnClickListener(new SplashPermissionClickListener(this, dialog));

            dialog.show();
        }
    }
    @Override
    public void onResume() {
        // A filter with a single action. It becomes the one record that onPause later removes.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE_DATA");
        // Register the update receiver with the local broadcast manager
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        // Takes the same lock on broadcastManager.mReceivers as onPause, so adding and removing records
        // never interleave.
        synchronized (broadcastManager.mReceivers) {
            // Adds one record per resume. Because onPause removes all of this receiver's records,
            // a resume, pause, resume sequence leaves exactly one record in mReceivers and one in
            // mActions under "ACTION_UPDATE_DATA".
            LocalBroadcastManager.ReceiverRecord record = new LocalBroadcastManager.ReceiverRecord(filter, updateReceiver);
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = broadcastManager.mReceivers.get(updateReceiver);
            if (records == null) {
                // A list with room for one record, matching the single registration.
                records = new ArrayList<>(1);
                broadcastManager.mReceivers.put(updateReceiver, records);
            }
            records.add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = broadcastManager.mActions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    broadcastManager.mActions.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }
        super.onResume();
    }
}
