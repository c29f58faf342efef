/*
 * Home screen of the app, reached from the splash screen. Each of its four image buttons checks
 * storage permission first. Two of them open a system image picker (request 9072), send the chosen
 * path to RestorePic (request 1947), and on return open Activity_Editor or Echo_Act depending on
 * the pickMode the button set. When the network is available it also loads a native ad into a
 * placeholder and fills an exit panel's grid from remote JSON through LoadAdsTask. The back key
 * shows that exit panel instead of closing the screen.
 */
package com.brarenix.lastact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dalritec.main.Activity_Editor;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.ActivityInvisible;
import com.obdeMex.WaterfallPhotoFrames.BackgroundEraser.R;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.photo.gallery.pro.GlobalAppData;
import com.eldarel.echo.mirror.Echo_Act;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.VideoOptions;

import com.google.android.gms.ads.internal.NativeAdImpl;
import com.google.android.gms.ads.internal.VideoOptionsParcel;
import com.google.android.gms.ads.internal.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.AdRequestData;
import com.google.android.gms.ads.internal.AdRequestDataBuilder;

import moreapps.AdsListAdapter;
import app.background.RemoteJsonClient;
import moreapps.StoreLinkHandler;

import com.google.android.gms.ads.internal.Logger;

import com.google.android.gms.ads.nativead.NativeAd;

import ui.restore.AppGlobals;
import ui.restore.DismissClickListener;
import ui.restore.PermissionSettingsClickListener;
import ui.restore.SlashAdCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Editor_Slash extends Activity implements StoreLinkHandler {

    public ScrollableGridView adsGrid;
    public ScrollView adsLayout;
    public Button exitButton, backButton;
    public TextView dataText;
    public AdsListAdapter adsAdapter;

    /**
     * Set to 1 by editorsButton and to 2 by editorsBlurButton just before the picker opens, and
     * read in onActivityResult once RestorePic returns. Any other value opens nothing. It is an
     * instance field, so a recreated activity starts again at 1.
     */
    public int pickMode = 1;
    public ImageView editorsButton, photoEditorsButton, editorsBlurButton, editorCreationButton;

    /**
     * Static, so these values outlive the activity. onCreate fills them only while they are still
     * 0, so the first instance in the process measures the display and later instances, even after
     * a rotation, keep those first values.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * The ad currently shown in fl_adplaceholder. onNativeAdLoaded replaces it and onDestroy
     * releases it.
     */
    public NativeAd nativeAd;

    /**
     * Builds a loader for the ad unit id held in R.string.ads_native, attaches the fill callback,
     * options and failure listener, then sends one request. onCreate calls it only when the
     * network is available, right after MobileAds.initialize, without waiting for initialization
     * to finish.
     */
    public final void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.ads_native));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                // If the activity is finishing, destroyed or being recreated when the callback
                // fires, the new ad gets destroy() and is not kept, so no view is built for a dead
                // window.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    ad.destroy();
                    return;
                }
                // The ad held so far gets destroy() before it is overwritten, and onDestroy does the
                // same for the last one, so each ad that gets kept later gets exactly one destroy()
                // call.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent. The view only joins the hierarchy at the addView call
                // further down.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_275, null);
                // Every asset view is registered on the NativeAdView before setNativeAd, so the
                // SDK knows which views belong to which asset.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
                adView.getMediaView().setMediaContent(ad.getMediaContent());
                // A missing optional asset is hidden with INVISIBLE, which keeps its space in the
                // layout. Only the icon uses GONE and collapses its space.
                if (ad.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(ad.getBody());
                }
                if (ad.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                }
                // The icon is only reachable through the concrete ad implementation
                NativeAdImpl adImpl = (NativeAdImpl) ad;
                if (adImpl.icon == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(adImpl.icon.drawable);
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
                if (ad.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(ad.getPrice());
                }
                if (ad.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(ad.getStore());
                }
                if (ad.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (ad.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Called after all assets are filled, so the ad is bound to a fully populated
                // view.
                adView.setNativeAd(ad);
                VideoController videoController = ad.getMediaContent().getVideoController();
                // Lifecycle callbacks are attached only when the media is a video. Image-only ads
                // get none.
                if (videoController.hasVideoContent()) {
                    videoController.setVideoLifecycleCallbacks(new SlashAdCallback(Editor_Slash.this));
                }
                // Clearing first keeps exactly one ad view in the placeholder, even when a later
                // ad replaces an earlier one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start without sound.
        videoOptionsBuilder.startMuted = true;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);
        try {
            // The options go through the builder's delegate. If that throws RemoteException, only
            // a warning is logged and the loader is still built and the request still sent with
            // whatever options were already in place.
            builder.delegate.setNativeAdOptions(new NativeAdOptionsParcel(
                    4,
                    false,
                    -1,
                    false,
                    1,
                    new VideoOptionsParcel(videoOptions),
                    false,
                    0));
        } catch (RemoteException e) {
            Logger.warn("Failed to specify native ad options", e);
        }
        builder.withAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // Builds a string such as "domain: d, code: 2, message: m" for the toast. No retry
                // follows, so the placeholder stays empty.
                String message = String.format("domain: %s, code: %d, message: %s", error.getDomain(), error.getCode(), error.getMessage());
                Toast.makeText(Editor_Slash.this, "Failed to load native ad: " + message, Toast.LENGTH_SHORT).show();
            }
        });
        AdLoader adLoader = builder.build();
        AdRequestDataBuilder requestBuilder = new AdRequestDataBuilder();
        requestBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.loadAd(new AdRequestData(requestBuilder));

    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when content
        // already exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.editor_home);

        if (screenWidth == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        if (screenHeight == 0) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenHeight = displayMetrics.heightPixels;
        }
        // Any exception from the permission check or the ad setup is swallowed, and onCreate goes
        // on to wire the buttons.
        try {
            // When permission is missing, checkStoragePermission also shows the system prompt. In
            // that case the global hook runs later from onRequestPermissionsResult instead of
            // here.
            if (checkStoragePermission()) {
                GlobalAppData.instance.onStoragePermissionGranted();
            }
            final RelativeLayout adsContainer = findViewById(R.id.relAds);
            if (AppGlobals.isNetworkAvailable(this.getApplicationContext())) {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });
                loadNativeAd();
            } else {
                // Collapses the ad area while offline. This runs before the first layout pass, so
                // the new height applies when the screen is first drawn.
                adsContainer.getLayoutParams().height = 0;
            }
        } catch (Exception e) {

        }
        editorsButton = findViewById(R.id.ivEditors);
        photoEditorsButton = findViewById(R.id.ivPhotoEditors);
        editorsBlurButton = findViewById(R.id.ivEditorsBlur);
        editorCreationButton = findViewById(R.id.ivEditorCreation);
        // Mode 1: pick an image, then restore it, then open Activity_Editor.
        editorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When permission is missing, the request is sent and this tap does nothing
                    // else. The user has to tap again after granting.
                    if (checkStoragePermission()) {
                        pickMode = 1;
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9072);
                    }
                }

                catch (Exception e) {
                }
            }
        });
        // Needs no picked image. It sets the static resources, the JSON asset path and the temp
        // directory in AppGlobals, then starts ActivityInvisible without waiting for a result.
        photoEditorsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (checkStoragePermission()) {
                        AppGlobals.cutImageRes = R.drawable.cut_atlantis;
                        AppGlobals.topImageRes = R.drawable.top_atlantis;
                        AppGlobals.bgImageRes = R.drawable.bg_atlantis;
                        AppGlobals.atlantisJsonPath = "waterfall/Atlantis/Atlantis.json";
                        AppGlobals.tempDir = AppGlobals.getTempDir(Editor_Slash.this);
                        Intent intent = new Intent(getApplicationContext(), ActivityInvisible.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Mode 2: the same picker and restore flow as editorsButton, ending in Echo_Act instead.
        editorsBlurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (checkStoragePermission()) {
                        pickMode = 2;
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 9072);

                    }
                } catch (Exception e) {
                }
            }
        });

        // Opens Editor_Creation directly once permission is granted, with no picker and no result.
        editorCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkStoragePermission()) {
                    Intent intent = new Intent(getApplicationContext(), Editor_Creation.class);
                    startActivity(intent);
                }
            }
        });
        adsLayout = findViewById(R.id.ads_layout);
        // The exit panel starts hidden. onBackPressed shows it, its back button hides it again,
        // and its exit button finishes the activity.
        adsLayout.setVisibility(View.INVISIBLE);
        exitButton = findViewById(R.id.btnAdsExit);
        backButton = findViewById(R.id.btnAdsBack);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsLayout.setVisibility(View.INVISIBLE);
            }
        });
        dataText = findViewById(R.id.txtData);
        adsLayout.setVisibility(View.INVISIBLE);
        exitButton = findViewById(R.id.btnAdsExit);
        backButton = findViewById(R.id.btnAdsBack);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsLayout.setVisibility(View.INVISIBLE);
            }
        });
        adsGrid = findViewById(R.id.gvAdsExit);
        // Online, the grid is filled by LoadAdsTask. Offline, the grid is removed and txtData is
        // shown in its place.
        if (AppGlobals.isNetworkAvailable(this.getApplicationContext())) {
            dataText.setVisibility(View.GONE);
            new LoadAdsTask().execute();
        } else {
            adsGrid.setVisibility(View.GONE);
            dataText.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Returns true on versions before M or when write access is already granted. Otherwise it
     * sends request code 1 and returns false at once, so callers treat false as "do nothing now".
     * The user's answer arrives in onRequestPermissionsResult.
     */
    @SuppressLint("NewApi")
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheckStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheckStorage != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;

            } else

            {
                return true;
            }
        } else {
            return true;
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a RestorePic that does not return RESULT_OK ends here, so neither
        // branch below runs.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A 9072 result with no Intent fails this test and also the 1947 test below, so it does
        // nothing.
        if (data != null && requestCode == 9072) {
            Uri uri = data.getData();
            String imgPath = "";
            try {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    imgPath = uri.getPath();
                } else {
                    try {
                        // The result of moveToFirst is not checked. With an empty cursor, reading
                        // the row throws, and the outer catch supplies the URI string.
                        cursor.moveToFirst();
                        imgPath = cursor.getString(cursor.getColumnIndex("_data"));
                    } finally {
                        // Closes the cursor even when the read throws, before the outer catch
                        // runs.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                imgPath = uri.toString();
            }
            Intent restoreIntent = new Intent(this, RestorePic.class);
            restoreIntent.putExtra("path", imgPath);
            // RestorePic receives the path as the "path" extra, and its OK result comes back under
            // 1947.
            startActivityForResult(restoreIntent, 1947);

        } else if (requestCode == 1947 && resultCode == Activity.RESULT_OK) {
            // RestorePic's outcome is read from AppGlobals.pickedPath rather than from the result
            // Intent. If it is null, nothing opens.
            if (AppGlobals.pickedPath != null) {
                if (pickMode == 1)
                {
                    Intent editorIntent = new Intent(this, Activity_Editor.class);
                    startActivity(editorIntent);
                }
                else if(pickMode==2)
                {
                    Intent mirrorIntent = new Intent(this, Echo_Act.class);
                    startActivity(mirrorIntent);
                }
            }
        }

    }


    /**
     * Fills MoreAppsLists.icons with "Icon" and MoreAppsLists.packageNames with "Package" in the
     * same order, so index i in both lists refers to the same entry.
     */
    public class LoadAdsTask extends AsyncTask
    {

        /**
         * Stores the parsed "Applications" array. It stays null when the fetch returns nothing.
         */
        public JSONArray applications = null;
        @Override
        public void onPreExecute() {
        }
        @Override
        public Object doInBackground(Object[] params) {
            try {
                RemoteJsonClient jsonClient = new RemoteJsonClient();
                // The address is a decrypted base with a fixed relative JSON path appended to it.
                JSONObject json = jsonClient.fetchJson(RemoteJsonClient.decryptDes("rSHnXXe5xN3yguMhCVCGaG3B0AD013sDRrdov5/0e2C3GYdGQ8lg5w==") + "json_ads/ads_txt1.json");
                // Both static lists are replaced before parsing. A null response leaves them
                // empty, and a JSONException keeps only the entries added before it.
                MoreAppsLists.icons=new ArrayList<String>();
                MoreAppsLists.packageNames=new ArrayList<String>();
                if (json != null) {
                    applications = json.getJSONArray("Applications");
                    for(int i=0;i< applications.length();i++)
                    {
                        JSONObject jsonObject= applications.getJSONObject(i);
                        MoreAppsLists.icons.add(jsonObject.getString("Icon"));
                        MoreAppsLists.packageNames.add(jsonObject.getString("Package"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result travels through the static MoreAppsLists lists, so nothing is returned.
            return null;
        }
        @Override
        public void onPostExecute(Object result) {
            try
            {
                // Runs on the UI thread after the fetch, and the adapter is built from the icon
                // list only. Any exception, such as lists left null when the fetch threw before
                // they were assigned, is swallowed and the grid stays empty.
                adsAdapter = new AdsListAdapter(Editor_Slash.this, R.layout.items_ads, MoreAppsLists.icons, Editor_Slash.this);
                adsGrid.setAdapter(adsAdapter);
            }
            catch (Exception e)
            {
            }
        }
    }
    @Override
    public void onDestroy() {
        // Releases the last ad kept by onNativeAdLoaded. Earlier ads were already released when
        // they were replaced.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {

        // super is not called, so back never closes this screen. It only reveals the exit panel,
        // and the exit button there is what calls finish.
        adsLayout.setVisibility(View.VISIBLE);
    }
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked, so any result here is treated as the storage request.
        // An interrupted request delivers empty arrays and counts as refused.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            GlobalAppData.instance.onStoragePermissionGranted();

        } else {
            // Shown when the request is refused or interrupted. The fullscreen theme covers the
            // whole screen.
            final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.dialog_permission);

            // The transparent background lets only the dialog layout's own content draw over the
            // screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Outside touches are ignored. The back key can still cancel the dialog, because its
            // cancelable setting keeps its default.
            dialog.setCanceledOnTouchOutside(false);
            Button dismissButton = dialog.findViewById(R.id.permission6);
            Button settingsButton = dialog.findViewById(R.id.permission7);

            // Both handlers get the activity and the dialog, so each can close the dialog and act
            // on the activity.
            dismissButton.setOnClickListener(new DismissClickListener(this, dialog));
            settingsButton.setOnClickListener(new PermissionSettingsClickListener(this, dialog));

            dialog.show();
        }
    }

    @Override
    public void openStoreLink(String url) {
        // The URL is opened with ACTION_VIEW. When no app can handle it, a toast is shown instead
        // of a crash.
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


}
